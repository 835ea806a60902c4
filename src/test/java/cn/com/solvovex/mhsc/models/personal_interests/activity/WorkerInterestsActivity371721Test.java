/*
 * Checks the 371721 variant of the insurance-rights flow: here the pension screen shows tables
 * rather than lists, and the resident pension opens on an account page. Replies for all five
 * endpoints are registered before login. The test clicks the employee pension row and reads both
 * tabs through the table, rows and cells helpers. These find the table inside the fragment held in
 * llayout_fragment_container and join each row's cells with a bar. It then clicks the resident row
 * and checks the account fields. rows returns -1 while the fragment or its view is missing, so
 * waitFor keeps polling during setup.
 */
package cn.com.solvovex.mhsc.models.personal_interests.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.personal_interests.fragment.JmAgedAccountFragment371721;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My insurance rights for 371721 (WorkerInterestsActivity371721, the router's entry): the pension row opens
 * MyResident1Activity371721, whose first tab tables the pay summary (queryEmpAgedPayHz) and whose second the
 * pay details (queryEmpAgedPayMx); the resident pension row (category C0A, type 601) opens on the account
 * overview (JmAgedAccountFragment371721, queryJmAgedOverview).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerInterestsActivity371721Test {

    @Test
    public void opensThePensionTablesAndTheResidentAccount() throws Exception {
        // Besides the tblb codes, the reply carries rg_cbrylb C0A for the resident pension row.
        // The summary and detail endpoints each return two entries, so each table is expected to
        // have a header row plus two.
        TestServer.serve("{\"secure/businessQuery/getPerAllNatl\":[{\"data\":{\"tblb\":\"101,110\",\"tblbmc\":\"职工养老,居民养老\","
                + "\"xm\":\"吴九\",\"xbmc\":\"男\",\"csrq\":\"19660812\",\"sfzhm\":\"370303196608121234\",\"agedaccsum\":\"40210\","
                + "\"a_minny\":\"199001\",\"a_maxny\":\"202512\",\"a_jfys\":\"432\",\"rg_cbrq\":\"20150701\",\"rg_cbrylb\":\"C0A\","
                + "\"rg_cbrylbmc\":\"城乡居民\"}}],"
                + "\"secure/businessQuery/queryEmpAgedPayHz\":["
                + "{\"qzny\":\"202401-202412\",\"dwjf\":\"4800.00\",\"grjf\":\"1920.00\",\"ljjfys\":\"420\"},"
                + "{\"qzny\":\"202501-202512\",\"dwjf\":\"5000.00\",\"grjf\":\"2000.00\",\"ljjfys\":\"432\"}],"
                + "\"secure/businessQuery/queryEmpAgedPayMx\":["
                + "{\"ssny\":\"202512\",\"jfjs\":\"5000\",\"dwjf\":\"800.00\",\"grjf\":\"400.00\",\"jbrq\":\"20251215\"},"
                + "{\"ssny\":\"202511\",\"jfjs\":\"5000\",\"dwjf\":\"800.00\",\"grjf\":\"400.00\",\"jbrq\":\"20251115\"}],"
                + "\"secure/businessQuery/queryJmAgedOverview\":[{\"cbrq\":\"20150701\",\"grjnsr\":\"3600\",\"zhjfnf\":\"2025\","
                + "\"jfns\":\"10\",\"czbtsr\":\"1500\",\"ljsr\":\"5100\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        WorkerInterestsActivity371721 activity = Robolectric.buildActivity(WorkerInterestsActivity371721.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_worker_inter)).getRefreshableView();
        // The adapter is null until the list reply arrives, hence the null check before getCount.
        TestServer.waitFor(() -> CardsUi.rows(list) != null && CardsUi.rows(list).getCount() == 2);
        assertEquals("参加险种:  职工养老,居民养老", ((TextView) activity.findViewById(R.id.txt_type)).getText().toString());

        // the list counts a header row before the data
        list.performItemClick(null, 1, 1);
        // getNextStartedActivity removes the intent from the queue, so the later click's intent is
        // read on its own.
        Intent pensionIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyResident1Activity371721.class.getName(), pensionIntent.getComponent().getClassName());
        assertEquals("101", pensionIntent.getStringExtra("type"));
        MyResident1Activity371721 pension = Robolectric.buildActivity(MyResident1Activity371721.class, pensionIntent).setup().get();
        assertEquals("缴费汇总", ((RadioButton) pension.findViewById(R.id.rb_1)).getText().toString());
        // Three children, the header row plus one per summary entry.
        TestServer.waitFor(() -> rows(pension) == 3);
        // Cells keep the reply's strings as served, such as 4800.00 and 420.
        assertEquals("起止年月|单位缴费额|个人缴费额|累计缴费月数", cells(pension, 0));
        assertEquals("202401-202412|4800.00|1920.00|420", cells(pension, 1));
        assertEquals("202501-202512|5000.00|2000.00|432", cells(pension, 2));

        ((RadioButton) pension.findViewById(R.id.rb_2)).performClick();
        // The detail tab also has three rows, so the count alone cannot tell the tabs apart; the
        // header's first cell is checked too.
        TestServer.waitFor(() -> rows(pension) == 3 && cells(pension, 0).startsWith("年月"));
        // Detail cells run ssny, jfjs, dwjf, grjf, jbrq, and rows keep the reply's order, latest
        // month first.
        assertEquals("202512|5000|800.00|400.00|20251215", cells(pension, 1));
        assertEquals("202511|5000|800.00|400.00|20251115", cells(pension, 2));

        // Position 2 is the second data row, the 110 type, yet its intent carries type 601 rather
        // than the tblb code.
        list.performItemClick(null, 2, 2);
        Intent residentIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("601", residentIntent.getStringExtra("type"));
        MyResident1Activity371721 resident = Robolectric.buildActivity(MyResident1Activity371721.class, residentIntent).setup().get();
        // The fragment is checked right after setup, but its fields fill only when the overview
        // reply arrives, hence the wait that follows.
        assertTrue(resident.getSupportFragmentManager().findFragmentById(R.id.llayout_fragment_container) instanceof JmAgedAccountFragment371721);
        // grjnsr 3600 is shown with two decimals, as 3600.00.
        TestServer.waitFor(() -> "3600.00".equals(text(resident.findViewById(R.id.empageaccount_person))));
        // The view ids do not name what they hold here: last_payment_month shows cbrq as a dashed
        // date, company_amount_income shows jfns, and first_payment_month shows ljsr.
        assertEquals("2015-07-01", text(resident.findViewById(R.id.accountinfo_last_payment_month)));
        assertEquals("10", text(resident.findViewById(R.id.accountinfo_company_amount_income)));
        assertEquals("5100", text(resident.findViewById(R.id.accountinfo_first_payment_month)));
    }

    /** The table of the list page in the screen's container (header row first). */
    private static ViewGroup table(MyResident1Activity371721 mine) {
        Fragment page = mine.getSupportFragmentManager().findFragmentById(R.id.llayout_fragment_container);
        if (page == null || page.getView() == null) {
            return null;
        }
        // This expects the fragment's root to hold a container whose first child is the table;
        // with another layout, the casts fail.
        ViewGroup content = (ViewGroup) ((ViewGroup) page.getView()).getChildAt(0);
        return (ViewGroup) content.getChildAt(0);
    }

    private static int rows(MyResident1Activity371721 mine) {
        ViewGroup table = table(mine);
        return table == null ? -1 : table.getChildCount();
    }

    private static String cells(MyResident1Activity371721 mine, int index) {
        // Calls table without a null check, so use it only after rows has reported a table.
        ViewGroup row = (ViewGroup) table(mine).getChildAt(index);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // No separator goes before the first cell, so three cells give a|b|c.
            out.append(i == 0 ? "" : "|").append(text(row.getChildAt(i)));
        }
        return out.toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
