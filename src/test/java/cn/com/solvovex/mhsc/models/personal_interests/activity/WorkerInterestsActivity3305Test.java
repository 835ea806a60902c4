/*
 * Drives the 3305 insurance-rights flow from the list screen down to the pension screen's two
 * tabs, using JSON replies registered per endpoint before login. The list screen is built and
 * polled until its rows load. A click on the first data row yields the started Intent, which the
 * test then uses to build the pension screen, so that screen gets exactly the extras the list put.
 * Each screen loads its data after setup, so every check that depends on a reply comes after a
 * TestServer.waitFor on the view it reads.
 */
package cn.com.solvovex.mhsc.models.personal_interests.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My insurance rights for 3305 (WorkerInterestsActivity3305, the router's entry): the person and one row
 * per joined type from secure/businessQuery/getPerAllNatl; the pension row opens MyResident1Activity33305
 * with its months, whose first tab lists the yearly pay summary (queryEmpAgedPayHz, asked over those
 * months) and whose 待遇享受 tab lists a year's benefits (queryEmpAgedGivHis, asked from January to December),
 * each month's amounts matched to its items by month and item code; the arrow goes back a year.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerInterestsActivity3305Test {

    @Test
    public void opensThePensionRowAndItsTabs() throws Exception {
        // The benefit replies are built from the current year and the one before it, because the
        // benefit tab's request runs from January to December of the year it shows; fixed years
        // would not line up with what the screen asks for.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int last = year - 1;
        // The pay-summary reply's data field is itself a JSON string, hence the doubled escaping.
        // The benefit endpoint has two replies, one per year. In the current year's ds_ffxx, item
        // 02 comes before item 01, so the later check proves the amounts are placed by the item
        // list and not by arrival order.
        TestServer.serve("{\"secure/businessQuery/getPerAllNatl\":[{\"data\":{\"tblb\":\"101,301\",\"tblbmc\":\"职工养老,职工医疗\","
                + "\"xm\":\"孙七\",\"xbmc\":\"男\",\"csrq\":\"19650303\",\"sfzhm\":\"370303196503031234\",\"agedaccsum\":\"86420.5\","
                + "\"a_minny\":\"198801\",\"a_maxny\":\"202503\",\"a_jfys\":\"447\",\"m_minny\":\"199901\",\"m_maxny\":\"202503\"}}],"
                + "\"secure/businessQuery/queryEmpAgedPayHz\":[{\"qsny\":\"1988-01\",\"zzny\":\"2025-03\",\"data\":"
                + "\"{\\\"jgcbbz\\\":\\\"1\\\",\\\"tsxx\\\":\\\"1992年前为视同缴费\\\",\\\"ds\\\":["
                + "{\\\"nd\\\":\\\"2024\\\",\\\"dwmc\\\":\\\"淄博钢厂\\\",\\\"jfys\\\":\\\"12\\\",\\\"jfjs\\\":\\\"6200\\\",\\\"grjf\\\":\\\"5952.00\\\"},"
                + "{\\\"nd\\\":\\\"2025\\\",\\\"dwmc\\\":\\\"淄博钢厂\\\",\\\"jfys\\\":\\\"3\\\",\\\"jfjs\\\":\\\"6500\\\",\\\"grjf\\\":\\\"1560.00\\\"}]}\"}],"
                + "\"secure/businessQuery/queryEmpAgedGivHis\":["
                + "{\"qsny\":\"" + year + "01\",\"zzny\":\"" + year + "12\","
                + "\"ds_ffxm\":[{\"ffny\":\"" + year + "01\",\"ffxm\":[{\"ffxmbh\":\"01\",\"ffxmmc\":\"基本养老金\"},{\"ffxmbh\":\"02\",\"ffxmmc\":\"过渡性养老金\"}]}],"
                + "\"ds_ffxx\":[{\"ffny\":\"" + year + "01\",\"btbh\":\"02\",\"btje\":\"300\"},{\"ffny\":\"" + year + "01\",\"btbh\":\"01\",\"btje\":\"2500.456\"}]},"
                + "{\"qsny\":\"" + last + "01\",\"zzny\":\"" + last + "12\","
                + "\"ds_ffxm\":[{\"ffny\":\"" + last + "12\",\"ffxm\":[{\"ffxmbh\":\"01\",\"ffxmmc\":\"基本养老金\"}]}],"
                + "\"ds_ffxx\":[{\"ffny\":\"" + last + "12\",\"btbh\":\"01\",\"btje\":\"2400\"}]}]}");
        // Login runs through the login screen before the rights screen is built, since that screen
        // queries for the logged-in person.
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        WorkerInterestsActivity3305 activity = Robolectric.buildActivity(WorkerInterestsActivity3305.class).setup().get();
        PullToRefreshListView rows = activity.findViewById(R.id.ptr_worker_inter);
        ListView list = rows.getRefreshableView();
        // One row per code in tblb (101 and 301). The adapter is null until the reply arrives,
        // hence the null check before getCount.
        TestServer.waitFor(() -> CardsUi.rows(list) != null && CardsUi.rows(list).getCount() == 2);
        // The name and birth date are padded with two leading spaces, and the eight-digit csrq is
        // shown with dots between year, month and day.
        assertEquals("  孙七", text(activity.findViewById(R.id.txt_name)));
        assertEquals("  1965.03.03", text(activity.findViewById(R.id.txt_brith_day)));
        assertEquals("参加险种:  职工养老,职工医疗", text(activity.findViewById(R.id.txt_type)));

        // the list counts a header row before the data
        list.performItemClick(null, 1, 1);
        // getNextStartedActivity removes the intent from the shadow's queue, so each click's
        // intent is read once.
        Intent pension = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyResident1Activity33305.class.getName(), pension.getComponent().getClassName());
        assertEquals("101", pension.getStringExtra("type"));
        assertEquals("我的养老", pension.getStringExtra("title"));
        // The period extras are a_minny and a_maxny, turned from six digits into year-dash-month.
        assertEquals("1988-01", pension.getStringExtra("min"));
        assertEquals("2025-03", pension.getStringExtra("max"));

        MyResident1Activity33305 mine = Robolectric.buildActivity(MyResident1Activity33305.class, pension).setup().get();
        assertEquals("我的养老", text(mine.findViewById(R.id.label_toolbar_center)));
        // The tab's list view exists only after the first page is attached, so it is waited for
        // before its adapter is read.
        TestServer.waitFor(() -> mine.findViewById(R.id.lv_ds) != null);
        ListView summary = ((PullToRefreshListView) mine.findViewById(R.id.lv_ds)).getRefreshableView();
        // Two summary rows, one per ds entry, with the later year second.
        TestServer.waitFor(() -> CardsUi.rows(summary).getCount() == 2);
        assertEquals("1992年前为视同缴费", text(mine.findViewById(R.id.tv_tips)));
        // getView with a null convertView inflates a fresh row for that position, without the list
        // having to be laid out.
        View second = CardsUi.rows(summary).getView(1, null, summary);
        assertEquals("2025", text(second.findViewById(R.id.tv_year)));
        assertEquals("1560.00", text(second.findViewById(R.id.tv_personal)));

        RadioButton benefits = mine.findViewById(R.id.rb_3);
        assertEquals("待遇享受", benefits.getText().toString());
        // Switching to the benefit tab replaces the content, so the year label and the month list
        // are looked up only after waiting for them.
        benefits.performClick();
        TestServer.waitFor(() -> mine.findViewById(R.id.tv_resident_year) != null);
        TextView yearTv = mine.findViewById(R.id.tv_resident_year);
        ListView months = ((PullToRefreshListView) mine.findViewById(R.id.rv_rsident_list)).getRefreshableView();
        // One row, because the current year's reply lists a single ffny month.
        TestServer.waitFor(() -> CardsUi.rows(months) != null && CardsUi.rows(months).getCount() == 1);
        assertEquals(String.valueOf(year), yearTv.getText().toString());
        View month = CardsUi.rows(months).getView(0, null, months);
        assertEquals(year + "01", text(month.findViewById(R.id.tv_month)));
        // Items follow the ffxm order, and each amount is matched by ffny and btbh. For example,
        // 2500.456 rounds to 2500.46 and 300 becomes 300.00, one item per line after a full-width
        // colon.
        assertEquals("基本养老金：2500.46\n过渡性养老金：300.00", text(month.findViewById(R.id.tv_items)));

        // The arrow changes the year label at once, but the month list changes only when last
        // year's reply arrives. The count stays 1, so the wait is on the month text instead.
        mine.findViewById(R.id.iv_pre).performClick();
        assertEquals(String.valueOf(last), yearTv.getText().toString());
        TestServer.waitFor(() -> (last + "12").equals(text(CardsUi.rows(months).getView(0, null, months).findViewById(R.id.tv_month))));
        assertEquals("基本养老金：2400.00", text(CardsUi.rows(months).getView(0, null, months).findViewById(R.id.tv_items)));
    }

    /**
     * Casts to TextView, so a view of another type fails with ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
