/*
 * Tests the tabbed insurance query screens by intent extras: type, title and an optional month
 * range. Each tab fills a list fragment in llayout_fragment_container with a table built inside a
 * ScrollView. table() and cell() read that table by position, with row 0 as the header, and return
 * null until the fragment's view is in place. Each test serves canned replies for the endpoints of
 * its type, logs on and waits for the expected row count.
 */
package cn.com.solvovex.mhsc.models.personal_interests.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The insurance query screens with tabs: SelectInsuredInformationActivity (opened by the Weinan summary for
 * employee medical, type 301) lists, on its 缴费历史 tab, the pay records the stand-in holds for
 * secure/businessQuery/queryEmpMediPayMx within the asked months, and for employee pension (type 101, whose
 * tabs have no codes of their own) its second tab lists queryEmpAgedPayMx; SelectInsuredInformationActivity3701
 * (type 201, unemployment) lists the pay records first and the benefits on its 待遇享受 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectInsuredInformationActivityTest {

    @Test
    public void medicalPayHistoryOfTheAskedMonths() throws Exception {
        // Two replies with different min and max. The asked months are 200801 to 202512, and the
        // expected three rows (a header plus two records) match only the first reply.
        TestServer.serve("{\"secure/businessQuery/queryEmpMediPayMx\":["
                + "{\"min\":\"200801\",\"max\":\"202512\",\"ds\":[{\"ny\":\"202511\",\"jfjs\":\"6200\",\"dwjf\":\"372.00\",\"grjf\":\"124.00\",\"jbrq\":\"20251115\"},"
                + "{\"ny\":\"202512\",\"jfjs\":\"6200\",\"dwjf\":\"372.00\",\"grjf\":\"124.00\",\"jbrq\":\"20251215\"}]},"
                + "{\"min\":\"199001\",\"max\":\"202512\",\"ds\":[{\"ny\":\"199001\",\"jfjs\":\"300\",\"dwjf\":\"18.00\",\"grjf\":\"6.00\",\"jbrq\":\"19900115\"}]}]}");
        // These queries are under secure/, so a logon comes first.
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectInsuredInformationActivity.class)
                .putExtra("type", "301").putExtra("title", " 职工医疗查询").putExtra("min", "200801").putExtra("max", "202512");
        SelectInsuredInformationActivity activity = Robolectric.buildActivity(SelectInsuredInformationActivity.class, intent).setup().get();
        assertEquals(" 职工医疗查询", text(activity, R.id.label_toolbar_center));
        RadioButton history = activity.findViewById(R.id.rb_2);
        assertEquals("缴费历史", history.getText().toString());

        // The history tab loads on click, so the table is polled.
        history.performClick();
        // a header row, then one row per record
        TestServer.waitFor(() -> table(activity).getChildCount() == 3);
        assertEquals("年月", cell(table(activity), 0, 0));
        assertEquals("202512", cell(table(activity), 2, 0));
        // Columns follow ny, jfjs, dwjf, grjf, so column 3 of row 2 is the personal share of
        // 202512, 124.00.
        assertEquals("124.00", cell(table(activity), 2, 3));
    }

    @Test
    public void aPensionTabWithNoCodeOfItsOwnStillLists() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryEmpAgedPayMx\":[{\"ds\":["
                + "{\"ny\":\"202511\",\"jfjs\":\"6200\",\"dwjf\":\"992.00\",\"grjf\":\"496.00\"}]}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectInsuredInformationActivity.class)
                .putExtra("type", "101").putExtra("title", "职工养老查询");
        SelectInsuredInformationActivity activity = Robolectric.buildActivity(SelectInsuredInformationActivity.class, intent).setup().get();
        activity.findViewById(R.id.rb_2).performClick();
        // table() may be null before the tab's fragment is placed, so it is checked first; one
        // record gives two rows.
        TestServer.waitFor(() -> table(activity) != null && table(activity).getChildCount() == 2);
        assertEquals("202511", cell(table(activity), 1, 0));
    }

    @Test
    public void unemploymentPayAndBenefits() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryEmpLostPayMx\":[{\"ds\":["
                + "{\"ny\":\"202401\",\"jfjs\":\"5000\",\"dwjf\":\"35.00\",\"grjf\":\"15.00\"},"
                + "{\"ny\":\"202402\",\"jfjs\":\"5000\",\"dwjf\":\"35.00\",\"grjf\":\"15.00\"}]}],"
                + "\"secure/businessQuery/queryEmpLostGivHis\":[{\"ds\":[{\"ffny\":\"202501\",\"ffje\":\"1710.00\"}]}]}");
        // Logs on before the activity is built, because its first tab loads straight away.
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectInsuredInformationActivity3701.class)
                .putExtra("type", "201").putExtra("title", "我的失业").putExtra("min", "202401").putExtra("max", "202412");
        SelectInsuredInformationActivity3701 activity = Robolectric.buildActivity(SelectInsuredInformationActivity3701.class, intent).setup().get();
        assertEquals("我的失业", text(activity, R.id.label_toolbar_center));
        // The pay records are the first tab, so they list without any click: a header plus two
        // months.
        TestServer.waitFor(() -> table(activity) != null && table(activity).getChildCount() == 3);
        assertEquals("202402", cell(table(activity), 2, 0));

        RadioButton benefits = activity.findViewById(R.id.rb_2);
        assertEquals("待遇享受", benefits.getText().toString());
        benefits.performClick();
        // The benefits table has the pay-out month in column 0 and the amount in column 1.
        TestServer.waitFor(() -> table(activity) != null && table(activity).getChildCount() == 2
                && "1710.00".equals(cell(table(activity), 1, 1)));
    }

    /** The list fragment's table: the rows under its scroll view. */
    private static ViewGroup table(AppCompatActivity activity) {
        // Null is returned while no fragment is attached or its root is not a ScrollView, which
        // lets callers poll.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.llayout_fragment_container);
        if (fragment == null || !(fragment.getView() instanceof ScrollView)) {
            return null;
        }
        // The ScrollView's child, then that child's first child, is the table whose children are
        // the rows.
        return (ViewGroup) ((ViewGroup) ((ScrollView) fragment.getView()).getChildAt(0)).getChildAt(0);
    }

    private static String cell(ViewGroup table, int row, int column) {
        // Each row is a ViewGroup of TextViews, one per column.
        return ((TextView) ((ViewGroup) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    private static String text(AppCompatActivity activity, int id) {
        // Reads the text of a TextView on the activity, such as the toolbar title.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
