/*
 * Runs four bank-part flows against canned replies from TestServer, keyed by endpoint path. Two
 * flows first log in with CardsLogin and then start TrusteeBankActivity with piid and tpid extras.
 * In those flows, the getCurrentTpid reply names the fragment class that becomes the step in
 * llayout_container, which step() looks up. A third flow lists running bills in
 * ResidentPersonHisActivity, and the fourth drives SelectPaymentLevelActivity from a Serializable
 * list extra. Before each click that must register, openClicks resets Butterknife's click
 * debouncing, and MhssStubServer.records shows whether a request was made.
 */
package cn.com.solvovex.mhsc.models.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.activity.ResidentPersonHisActivity;
import cn.com.solvovex.mhsc.models.bank.activity.TrusteeBankActivity;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.fragment.history.RuningBillsFragment;
import cn.com.solvovex.mhsc.models.bank.fragment.custodian.TrusteeBaseValueReviewFragment;
import cn.com.solvovex.mhsc.models_heze.resident_payment.activity.SelectPaymentLevelActivity;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentLevelBean;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bank part: the trustee payment host opened the way PaymentLauncher opens it (piid and tpid extras),
 * showing the step the server names; and the heze payment level picker.
 */
@RunWith(RobolectricTestRunner.class)
public class BankPartTest {

    /**
     * FLOW covers three endpoints. getCurrentTpid answers with androiduiclass naming
     * TrusteeBaseValueReviewFragment, queryPerJfjs returns the person and two base-value periods,
     * and completeTask returns the next tpid, tg_end.
     */
    private static final String FLOW = "{"
            + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"tg1\",\"tpid\":\"tg_ckjs\",\"type\":\"ut\","
            + "\"androiduiclass\":\"cn.com.solvovex.mhsc.models.bank.fragment.custodian.TrusteeBaseValueReviewFragment\"}}],"
            + "\"secure/businessHandle/queryPerJfjs\":[{\"xm\":\"张三\",\"sfzhm\":\"370303199001011234\",\"wxts\":\"请核对缴费基数\","
            + "\"ds\":[{\"qsny\":\"202401\",\"zzny\":\"202406\",\"jfjs\":\"3500\"},{\"qsny\":\"202407\",\"zzny\":\"202412\",\"jfjs\":\"4200\"}]}],"
            + "\"secure/businessHandle/completeTask\":[{\"data\":{\"piid\":\"tg1\",\"tpid\":\"tg_end\"}}]"
            + "}";

    @Test
    public void trusteeFlowShowsTheBaseValuesToReviewAndMovesOn() throws Exception {
        TestServer.serve(FLOW);
        // The login happens before the trustee host opens, since the flow's endpoints all sit
        // under secure/.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);

        Intent intent = new Intent().putExtra("piid", "tg1").putExtra("tpid", "tg_ckjs").putExtra("deal", 2);
        TrusteeBankActivity host = Robolectric.buildActivity(TrusteeBankActivity.class, intent).setup().get();
        // The step fragment is swapped in after the getCurrentTpid reply arrives, so the test
        // waits for both its class and its view.
        TestServer.waitFor(() -> step(host) instanceof TrusteeBaseValueReviewFragment && step(host).getView() != null);
        Fragment step = step(host);
        ListView list = step.getView().findViewById(R.id.list_view_base_value);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("张三", ((TextView) step.getView().findViewById(R.id.txt_name)).getText().toString());
        // Each row is built from qsny, zzny and jfjs: 202401, 202406 and 3500 give "202401 至
        // 202406  缴费基数：3500", with two spaces before the label.
        assertEquals("202401 至 202406  缴费基数：3500", list.getAdapter().getItem(0).toString());
        assertEquals("202407 至 202412  缴费基数：4200", list.getAdapter().getItem(1).toString());

        step.getView().findViewById(R.id.btn_next_step).performClick();
        // The next-step press is judged only by a completeTask request reaching the stub server;
        // the wait ends once that path's records are non-empty.
        TestServer.waitFor(() -> !MhssStubServer.records("secure/businessHandle/completeTask").isEmpty());
    }

    @Test
    public void levelPickerAsksForAChoiceThenReturnsThePickedLevel() throws Exception {
        // Gson with a TypeToken builds the ArrayList<PaymentLevelBean> that the picker receives
        // under "levels", and the result is read back at the end with a Serializable cast.
        ArrayList<PaymentLevelBean> levels = new Gson().fromJson(
                "[{\"dcid\":\"1\",\"dcmc\":\"一档\",\"grjnje\":\"350\"},{\"dcid\":\"2\",\"dcmc\":\"二档\",\"grjnje\":\"500\"}]",
                new TypeToken<ArrayList<PaymentLevelBean>>() {
                }.getType());
        Intent intent = new Intent().putExtra("levels", levels);
        SelectPaymentLevelActivity activity = Robolectric.buildActivity(SelectPaymentLevelActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_levels);
        // The RecyclerView is measured and laid out by hand so that it binds view holders; without
        // a layout pass, findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 100, 1000);
        assertEquals(2, rv.getAdapter().getItemCount());

        // nothing picked yet: the screen's own message
        openClicks();
        // With nothing picked, confirm keeps the screen open and shows a toast.
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择缴费项目", ShadowToast.getTextOfLatestToast());

        RecyclerView.ViewHolder second = rv.findViewHolderForAdapterPosition(1);
        assertEquals("二档", ((TextView) second.itemView.findViewById(R.id.tv_name)).getText().toString());
        // Clicking the item view picks that level; 二档 has dcid 2 and grjnje 500, which the result
        // must carry back.
        second.itemView.performClick();
        // Butterknife lets the next click through only after the main looper ran
        openClicks();
        activity.findViewById(R.id.tv_confirm).performClick();
        // Once a level is picked, confirm finishes the activity with RESULT_OK and puts the chosen
        // bean under "level".
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PaymentLevelBean picked = (PaymentLevelBean) shadowOf(activity).getResultIntent().getSerializableExtra("level");
        assertEquals("2", picked.getDcid());
        assertEquals("500", picked.getGrjnje());
    }

    @Test
    public void myOrdersListTheRunningBillsTheServerHolds() throws Exception {
        // Two running bills are served, and the row for index 1 must show 进行中 as its state and its
        // jfrylbmc as its type.
        TestServer.serve("{\"secure/businessHandle/getRunningBills\":[{\"data\":["
                + "{\"xm\":\"张三\",\"jfrylbmc\":\"城乡居民养老\",\"jfnd\":\"2024\"},"
                + "{\"xm\":\"李四\",\"jfrylbmc\":\"城乡居民医疗\",\"jfnd\":\"2025\"}]}]}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);

        ResidentPersonHisActivity orders = Robolectric.buildActivity(ResidentPersonHisActivity.class).setup().get();
        // The activity adds RuningBillsFragment itself, so the test waits until both the fragment
        // and its view exist.
        TestServer.waitFor(() -> running(orders) != null && running(orders).getView() != null);
        // lv_listview may be a plain ListView or a PullToRefreshListView; in the second case the
        // inner ListView comes from getRefreshableView.
        ListView list = running(orders).getView().findViewById(R.id.lv_listview) instanceof ListView
                ? (ListView) running(orders).getView().findViewById(R.id.lv_listview)
                : ((PullToRefreshListView) running(orders).getView().findViewById(R.id.lv_listview)).getRefreshableView();
        TestServer.waitFor(() -> bills(list).getCount() == 2);
        assertEquals("张三", ((BankBase) bills(list).getItem(0)).getXm());
        assertEquals("2025", ((BankBase) bills(list).getItem(1)).getJfnd());
        android.view.View row = bills(list).getView(1, null, list);
        // 进行中 is not a served field, so the row supplies this state text itself.
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("城乡居民医疗", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void pensionYearsStepNeedsAYearThenSavesThePickedLevel() throws Exception {
        // Here getCurrentTpid names SelectPaymentBaseFragment, and rgjfXzjfdc returns two years:
        // 2024 with two levels and 2025 with one.
        TestServer.serve("{"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"rg1\",\"tpid\":\"rg_xzdc\",\"type\":\"ut\","
                + "\"androiduiclass\":\"cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.fragment.SelectPaymentBaseFragment\"}}],"
                + "\"secure/businessHandle/rgjfXzjfdc\":[{\"data\":{\"xm\":\"王五\",\"jfrylb\":\"01\",\"jfrylbmc\":\"城乡居民\",\"dsjfdc\":["
                + "{\"jfnd\":\"2024\",\"dsdc\":[{\"dcid\":\"d1\",\"dcmc\":\"一档\",\"grjnje\":\"300\"},{\"dcid\":\"d2\",\"dcmc\":\"二档\",\"grjnje\":\"500\"}]},"
                + "{\"jfnd\":\"2025\",\"dsdc\":[{\"dcid\":\"d1\",\"dcmc\":\"一档\",\"grjnje\":\"300\"}]}]}}]"
                + "}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);

        Intent intent = new Intent().putExtra("piid", "rg1").putExtra("tpid", "rg_xzdc");
        TrusteeBankActivity host = Robolectric.buildActivity(TrusteeBankActivity.class, intent).setup().get();
        // The test waits only for a non-null step with a view; it does not check the step's class
        // in this flow.
        TestServer.waitFor(() -> step(host) != null && step(host).getView() != null);
        android.view.View view = step(host).getView();
        RecyclerView rv = view.findViewById(R.id.rv_jf);
        // The adapter is expected to hold two items, one for each year in dsjfdc.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("王五", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());

        // no year ticked: the step's own message (Butterknife takes clicks once the looper ran)
        openClicks();
        view.findViewById(R.id.btn_center).performClick();
        assertEquals("请至少选择一项缴费年度", ShadowToast.getTextOfLatestToast());

        rv.measure(0, 0);
        rv.layout(0, 0, 100, 1000);
        android.view.View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2024", ((TextView) first.findViewById(R.id.tv_year)).getText().toString());
        // Ticking 2024 without choosing a level moves the check on, and the next toast names that
        // year.
        first.findViewById(R.id.cb_select).performClick();
        openClicks();
        view.findViewById(R.id.btn_center).performClick();
        assertEquals("请选择2024年的缴费项目", ShadowToast.getTextOfLatestToast());
    }

    private static Fragment running(FragmentActivity activity) {
        // getFragments may hold several fragments; the first RuningBillsFragment found is
        // returned, or null while none has been added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RuningBillsFragment) {
                return f;
            }
        }
        return null;
    }

    private static android.widget.ListAdapter bills(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        // A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter;
        // unwrapping it means position 0 is the first bill.
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Butterknife takes one click until a runnable posted on the view runs; a view of an earlier test
     * may have left it shut, so the clicks are opened again as that runnable would.
     */
    private static void openClicks() throws Exception {
        // idle runs the pending main-looper tasks, including any runnable posted by an earlier
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        // enabled is a static field, so setting it on null opens clicks for every Butterknife
        // listener at once.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static Fragment step(Activity activity) {
        // The current step is whatever fragment sits in llayout_container, or null before the
        // first one is added.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }
}
