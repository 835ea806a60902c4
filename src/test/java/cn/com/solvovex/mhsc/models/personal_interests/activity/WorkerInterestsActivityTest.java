/*
 * Walks the general insurance-rights screen over six joined types and over a person with none. The
 * shared DATA reply lists six codes in tblb, a minny/maxny pair per employee type, and one
 * overview reply per account endpoint. The first test opens each row through open, which clicks a
 * list position, checks the started intent's title, and builds the account screen from that
 * intent. It then waits for fields that only the overview reply fills. The second test serves only
 * personal fields and checks the not-insured panel.
 */
package cn.com.solvovex.mhsc.models.personal_interests.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My insurance rights (WorkerInterestsActivity, the router's 个人权益 entry): one row per joined type from
 * secure/businessQuery/getPerAllNatl; each row opens MyResident1Activity with the row's period, whose account
 * page (Emp*AccountFragment, JmAgedAccountFragment, JmMediAccountFragment) shows the overview the stand-in
 * serves for that type. Someone insured nowhere sees the not-insured panel and their own details.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerInterestsActivityTest {

    /**
     * The order of the tblb codes sets the row order the positions below rely on. The rg_ and rm_
     * fields serve the two resident rows. No medical overview endpoint is included, so the medical
     * page can show only its period.
     */
    static final String DATA = "{\"secure/businessQuery/getPerAllNatl\":[{\"data\":{"
            + "\"tblb\":\"101,301,401,501,110,305\",\"tblbmc\":\"职工养老,职工医疗,工伤,生育,居民养老,居民医疗\","
            + "\"xm\":\"周八\",\"xbmc\":\"女\",\"csrq\":\"19700520\",\"sfzhm\":\"370303197005201234\","
            + "\"agedaccsum\":\"50321.5\",\"a_minny\":\"200503\",\"a_maxny\":\"202512\",\"a_jfys\":\"250\","
            + "\"m_minny\":\"200601\",\"m_maxny\":\"202512\",\"h_minny\":\"201001\",\"h_maxny\":\"202512\","
            + "\"b_minny\":\"201203\",\"b_maxny\":\"202512\",\"rg_cbrq\":\"20150701\",\"rg_cbrylb\":\"C0A\","
            + "\"rg_cbrylbmc\":\"城乡居民\",\"rm_rydjid\":\"RM9\",\"rm_cbrylbmc\":\"城镇居民\",\"rm_jfrylbmc\":\"一般居民\"}}],"
            + "\"secure/businessQuery/queryEmpAgedOverview\":[{\"cbrq\":\"20050301\",\"grjze\":\"12345.6\",\"dwjze\":\"24000\","
            + "\"zhze\":\"36345.6\",\"zhjfny\":\"202512\",\"jfys\":\"250\",\"cbdwmc\":\"淄博钢厂\"}],"
            + "\"secure/businessQuery/queryEmpHarmOverview\":[{\"minny\":\"201001\",\"maxny\":\"202512\",\"jfys\":\"192\","
            + "\"dwjfze\":\"1800\",\"grjfze\":\"0\"}],"
            + "\"secure/businessQuery/queryEmpBirthOverview\":[{\"minny\":\"201203\",\"maxny\":\"202512\",\"jfys\":\"166\","
            + "\"dwjfze\":\"2100.5\",\"grjfze\":\"0\"}],"
            + "\"secure/businessQuery/queryJmAgedOverview\":[{\"cbrq\":\"20150701\",\"grjnsr\":\"3600\",\"zhjfnf\":\"2025\","
            + "\"jfns\":\"10\",\"czbtsr\":\"1500\",\"ljsr\":\"5100\"}],"
            + "\"secure/businessQuery/queryRmOverview\":[{\"minnf\":\"2016\",\"maxnf\":\"2025\",\"grjfze\":\"960\"}]}";

    @Test
    public void opensEachTypeAndItsAccount() throws Exception {
        TestServer.serve(DATA);
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        WorkerInterestsActivity activity = Robolectric.buildActivity(WorkerInterestsActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_worker_inter)).getRefreshableView();
        // Six rows, one per tblb code; the adapter is null until the reply arrives.
        TestServer.waitFor(() -> CardsUi.rows(list) != null && CardsUi.rows(list).getCount() == 6);
        assertEquals("参加险种:  职工养老,职工医疗,工伤,生育,居民养老,居民医疗", text(activity.findViewById(R.id.txt_type)));

        // the list counts a header row before the data
        MyResident1Activity pension = open(activity, list, 1, "我的养老");
        // The first layout_rows entry is the period, a_minny and a_maxny joined by a dash. It
        // comes from the intent, so it needs no wait.
        assertEquals("200503-202512", rowValue(pension, 0));
        // cbrq shown as a dashed date; this is waited on because it comes from the overview reply.
        TestServer.waitFor(() -> "2005-03-01".equals(text(pension.findViewById(R.id.accountinfo_last_payment_month))));
        // grjze 12345.6 is shown with two decimals, as 12345.60.
        assertEquals("12345.60", text(pension.findViewById(R.id.empageaccount_person)));
        // On this page, accountinfo_payment_month holds the employer name, cbdwmc.
        assertEquals("淄博钢厂", text(pension.findViewById(R.id.accountinfo_payment_month)));

        // the medical overview has no fields the ziBo build shows: only the row's period
        MyResident1Activity medical = open(activity, list, 2, "我的医疗");
        assertEquals("200601-202512", rowValue(medical, 0));

        MyResident1Activity harm = open(activity, list, 3, "我的工伤");
        // The harm page shows minny as year-dash-month in first_payment_month and jfys in
        // payment_month.
        TestServer.waitFor(() -> "2010-01".equals(text(harm.findViewById(R.id.accountinfo_first_payment_month))));
        assertEquals("192", text(harm.findViewById(R.id.accountinfo_payment_month)));
        // dwjfze 1800 is shown with two decimals, as 1800.00.
        assertEquals("1800.00", text(harm.findViewById(R.id.accountinfo_company_amount_income)));

        MyResident1Activity birth = open(activity, list, 4, "我的生育");
        TestServer.waitFor(() -> "2012-03".equals(text(birth.findViewById(R.id.accountinfo_first_payment_month))));
        // 2100.5 is shown as 2100.50.
        assertEquals("2100.50", text(birth.findViewById(R.id.accountinfo_company_amount_income)));

        MyResident1Activity resident = open(activity, list, 5, "居民养老");
        TestServer.waitFor(() -> "3600.00".equals(text(resident.findViewById(R.id.empageaccount_person))));
        assertEquals("2015-07-01", text(resident.findViewById(R.id.accountinfo_last_payment_month)));
        // company_amount_income holds jfns here.
        assertEquals("10", text(resident.findViewById(R.id.accountinfo_company_amount_income)));

        MyResident1Activity residentMedical = open(activity, list, 6, "居民医疗");
        // grjfze 960 is shown as 960.00, while minnf and maxnf are years shown as served.
        TestServer.waitFor(() -> "960.00".equals(text(residentMedical.findViewById(R.id.accountinfo_personal_amount_income))));
        assertEquals("2016", text(residentMedical.findViewById(R.id.accountinfo_first_payment_month)));
        assertEquals("2025", text(residentMedical.findViewById(R.id.accountinfo_last_payment_month)));
    }

    @Test
    public void someoneInsuredNowhereStillSeesTheirDetails() throws Exception {
        // No tblb and no period fields, only the personal details.
        TestServer.serve("{\"secure/businessQuery/getPerAllNatl\":[{\"data\":{"
                + "\"xm\":\"周八\",\"xbmc\":\"女\",\"csrq\":\"19700520\",\"sfzhm\":\"370303197005201234\"}}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        WorkerInterestsActivity activity = Robolectric.buildActivity(WorkerInterestsActivity.class).setup().get();
        // llayout_wcb is the not-insured panel, made visible when no type is joined.
        TestServer.waitFor(() -> activity.findViewById(R.id.llayout_wcb).getVisibility() == View.VISIBLE);
        // trim drops the padding the detail fields are shown with.
        TestServer.waitFor(() -> "1970.05.20".equals(text(activity.findViewById(R.id.txt_brith_day)).trim()));
        assertEquals("女", text(activity.findViewById(R.id.txt_sex)).trim());
    }

    /**
     * position counts the list's header row at 0, so 1 is the first type. Each call consumes its
     * own started intent, so the next call sees only its own click.
     */
    private static MyResident1Activity open(WorkerInterestsActivity activity, ListView list, int position, String title) {
        list.performItemClick(null, position, position);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyResident1Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra("title"));
        MyResident1Activity mine = Robolectric.buildActivity(MyResident1Activity.class, started).setup().get();
        assertEquals(title, text(mine.findViewById(R.id.label_toolbar_center)));
        return mine;
    }

    /**
     * index counts layout_rows children, each holding a tv_value.
     */
    private static String rowValue(MyResident1Activity mine, int index) {
        View row = ((ViewGroup) mine.findViewById(R.id.layout_rows)).getChildAt(index);
        return text(row.findViewById(R.id.tv_value));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
