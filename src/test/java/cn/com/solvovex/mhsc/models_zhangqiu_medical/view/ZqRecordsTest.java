/*
 * Tests the medical record screens: a trade record fragment paged by year, the treatment history
 * activity, the yearly spending activity and the institution picker. Each logged-in test goes
 * through loggedIn, which serves the canned JSON, builds a host and signs on a fresh account
 * before the screen exists. Year-split replies are keyed by YEAR followed by 0101, both for YEAR
 * and for YEAR minus one, so the year arrows always find a reply. Rows are counted from the
 * adapter's data, and a list's rows are read only after layout has created its children.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view;

import android.os.Looper;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.fixed_medical.ZqFixedMedicalActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.medical_cost_record.MedicalDealRecordActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.trade_record.ZqTradRecordActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Zhangqiu record screens: card transactions of one year in the fragment, the medical
 * treatment history with the balance above it, the medical spending of the selected year, and the
 * designated-institution picker that returns the chosen name.
 */
@RunWith(RobolectricTestRunner.class)
public class ZqRecordsTest {

    private static void click(View view) throws Exception {
        // ButterKnife's click listeners take one click until a posted runnable re-enables them; a
        // runnable left over from an earlier test never runs, so the flag is set back here
        shadowOf(Looper.getMainLooper()).idle();
        // The field is static, so passing null as the instance is valid. Resetting it re-arms
        // every debounced listener before the tap below.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /**
     * A counter whose last digit ends each generated phone number, so that accounts made in one
     * run differ even when their time digits match.
     */
    private static int accounts;

    /** Logs a new account on as the login screen does (name, ID number, logged-in flag). */
    private static void logIn(BaseActivity home, String name, String idCard) throws Exception {
        // For n ending in 1234567 and accounts at 3, the number becomes 13712345673: 137, seven
        // time digits and one counter digit.
        String n = String.valueOf(System.nanoTime());
        LoginAccounts.login(home, "137" + n.substring(n.length() - 7) + (accounts++ % 10), name, idCard);
    }


    /**
     * Read from the clock once, when the class loads. Every canned year key and every expected
     * year label is built from it, so the tests keep matching the screens in any year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void layout(View view) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Walks the view tree depth first and returns true as soon as any TextView shows exactly the
     * given text. It returns false for an empty tree. This lets a test find rows whose container
     * structure it does not depend on.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts the adapter's data list rather than getItemCount, so an empty-state view is not
     * counted as a row. A count of 0 therefore means no records at all.
     */
    private static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * The order matters: the replies are served before the host is built, and the account is
     * logged in before the caller creates any screen.
     */
    private BaseActivity loggedIn(String json) throws Exception {
        TestServer.serve(json);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        logIn(home, "张三", "370181199001011234");
        return home;
    }

    @Test
    public void tradeRecordsListTheTransactionsOfTheYear() throws Exception {
        // queryCardTrans has one reply per start date: YEAR followed by 0101 with two
        // transactions, and the previous year with one.
        BaseActivity host = loggedIn("{\"secure/businessQuery/queryCardTrans\":["
                + "{\"qsrq\":\"" + YEAR + "0101\",\"ds\":[{\"jshid\":\"T1\",\"jylb\":\"消费\",\"jydd\":\"章丘区人民医院\",\"jysj\":\"" + YEAR + "-03-01\",\"jye\":\"-12.50\"},"
                + "{\"jshid\":\"T2\",\"jylb\":\"消费\",\"jydd\":\"明水药店\",\"jysj\":\"" + YEAR + "-03-05\",\"jye\":\"-8.00\"}]},"
                + "{\"qsrq\":\"" + (YEAR - 1) + "0101\",\"ds\":[{\"jshid\":\"T0\",\"jylb\":\"充值\",\"jydd\":\"社保大厅\",\"jysj\":\"" + (YEAR - 1) + "-12-01\",\"jye\":\"100.00\"}]}]}");
        TradeRecordFragment fragment = TradeRecordFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertEquals(YEAR + "年", text(root, R.id.tv_year));
        RecyclerView list = root.findViewById(R.id.rv);
        // The fragment opens on YEAR and requests that year, so two items are expected.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertEquals("章丘区人民医院", text(list.getChildAt(0), R.id.tv_trade_site));
        assertEquals("-8.00", text(list.getChildAt(1), R.id.tv_trade_amount));

        // the right arrow stops at this year; the left one goes to last year's records
        click(root.findViewById(R.id.iv_right));
        assertEquals(YEAR + "年", text(root, R.id.tv_year));
        click(root.findViewById(R.id.iv_left));
        assertEquals((YEAR - 1) + "年", text(root, R.id.tv_year));
        // Moving left requests the previous year's reply, which holds one transaction.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // a new view of the page keeps the chosen year
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detaching and then attaching rebuilds the fragment's view while keeping the same
        // fragment object. The label must therefore come from the year the fragment kept.
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals((YEAR - 1) + "年", text(fragment.getView(), R.id.tv_year));
        MultiStateLayout state = fragment.getView().findViewById(R.id.layout_state);
        // The rebuilt view's state layout must reach the content state, which shows that the
        // records reload for the kept year.
        TestServer.waitFor(() -> state.getState() == MultiStateLayout.STATE_CONTENT);
    }

    @Test
    public void treatmentHistoryShowsTheBalanceAndTheRecords() throws Exception {
        // The treatment history reply is a flat array of two visits with no year split. The
        // balance comes from getHomeInfo without a unit.
        BaseActivity home = loggedIn("{\"common/system/getHomeInfo\":[{\"ybye\":\"356.20\"}],"
                + "\"secure/businessQuery/queryEmpMediGivHis\":[{\"jzrq\":\"2024-05-01\",\"yymc\":\"章丘区人民医院\"},"
                + "{\"jzrq\":\"2024-06-01\",\"yymc\":\"章丘区中医医院\"}]}");
        ZqTradRecordActivity page = Robolectric.buildActivity(ZqTradRecordActivity.class,
                new Intent(home, ZqTradRecordActivity.class)).setup().get();
        // The balance must appear as served, with nothing appended.
        TestServer.waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_amount).equals("356.20"));
        View container = page.findViewById(R.id.fl_container);
        // The second visit is awaited; once it shows, the first visit is checked without waiting.
        TestServer.waitFor(() -> showsText(container, "章丘区中医医院"));
        assertTrue(showsText(container, "章丘区人民医院"));
    }

    @Test
    public void medicalSpendingListsTheSelectedYear() throws Exception {
        // medicalConsumptionRecord is split by qsny using the same YEAR0101 scheme, with two
        // records this year and one last year.
        BaseActivity home = loggedIn("{\"common/system/getHomeInfo\":[{\"ybye\":\"88.00\"}],"
                + "\"secure/businessQuery/medicalConsumptionRecord\":["
                + "{\"qsny\":\"" + YEAR + "0101\",\"ds\":[{\"jysj\":\"" + YEAR + "-02-01\",\"jydd\":\"章丘区人民医院\",\"jyje\":\"30.00\"},"
                + "{\"jysj\":\"" + YEAR + "-02-09\",\"jydd\":\"明水药店\",\"jyje\":\"12.00\"}]},"
                + "{\"qsny\":\"" + (YEAR - 1) + "0101\",\"ds\":[{\"jysj\":\"" + (YEAR - 1) + "-08-01\",\"jydd\":\"社区卫生室\",\"jyje\":\"5.00\"}]}]}");
        MedicalDealRecordActivity page = Robolectric.buildActivity(MedicalDealRecordActivity.class,
                new Intent(home, MedicalDealRecordActivity.class)).setup().get();
        View root = page.getWindow().getDecorView();
        assertEquals("医保消费记录", text(root, R.id.label_toolbar_center));
        TestServer.waitFor(() -> text(root, R.id.tv_amount).equals("88.00"));
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Waits for this year's two records, counted as adapter data.
        TestServer.waitFor(() -> rows(list) == 2);
        layout(list);
        assertEquals("明水药店", text(list.getChildAt(1), R.id.tv_jydd));

        View yearView = page.findViewById(R.id.select_year_view);
        // The year selector is its own view, with arrows and a label. Its left arrow steps back
        // one year and triggers a reload of one record.
        click(yearView.findViewById(R.id.iv_left));
        assertEquals((YEAR - 1) + "年", text(yearView, R.id.tv_year));
        TestServer.waitFor(() -> rows(list) == 1);
        layout(list);
        assertEquals("社区卫生室", text(list.getChildAt(0), R.id.tv_jydd));
    }

    @Test
    public void institutionPickerReturnsTheChosenHospital() throws Exception {
        // queryDdjgxx is split by type: ddyy has two entries and ddyljg has one. The TYPE_HOSPITAL
        // extra makes the page request the two-entry list.
        TestServer.serve("{\"common/map/queryDdjgxx\":[{\"type\":\"ddyy\",\"ds\":[{\"name\":\"章丘区人民医院\"},{\"name\":\"章丘区中医医院\"}]},"
                + "{\"type\":\"ddyljg\",\"ds\":[{\"name\":\"明水药店\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent intent = new Intent(home, ZqFixedMedicalActivity.class);
        // With needResult set, a row click becomes a pick: the page finishes with RESULT_OK and
        // returns the chosen name under result.
        intent.putExtra("needResult", true);
        intent.putExtra("type", ZqFixedMedicalActivity.TYPE_HOSPITAL);
        ZqFixedMedicalActivity page = Robolectric.buildActivity(ZqFixedMedicalActivity.class, intent).setup().get();
        // When the type is fixed by the extra, the type switch rg_type is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.rg_type).getVisibility());
        RecyclerView list = page.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rows(list) == 2);
        layout(list);
        assertEquals("章丘区人民医院", text(list.getChildAt(0), R.id.tv_name));

        click(list.getChildAt(1));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("章丘区中医医院", shadowOf(page).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void institutionPickerSwitchesTypeAndSearches() throws Exception {
        // Both types carry an empty keywords value for the unfiltered loads. No entry exists for
        // the keyword searched later.
        TestServer.serve("{\"common/map/queryDdjgxx\":[{\"type\":\"ddyy\",\"keywords\":\"\",\"ds\":[{\"name\":\"章丘区人民医院\"}]},"
                + "{\"type\":\"ddyljg\",\"keywords\":\"\",\"ds\":[{\"name\":\"明水药店\"},{\"name\":\"绣惠卫生院\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZqFixedMedicalActivity page = Robolectric.buildActivity(ZqFixedMedicalActivity.class,
                new Intent(home, ZqFixedMedicalActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Without extras, the page first shows the ddyljg list with two rows. Choosing rb_hospital
        // switches it to ddyy, with one row.
        TestServer.waitFor(() -> rows(list) == 2);
        click(page.findViewById(R.id.rb_hospital));
        TestServer.waitFor(() -> rows(list) == 1);

        // a keyword nothing has: the list empties and the code says so
        ((EditText) page.findViewById(R.id.et_search)).setText("无此机构");
        click(page.findViewById(R.id.btn_search));
        // The data count drops to zero, and the page then reports the empty result with a toast.
        TestServer.waitFor(() -> rows(list) == 0);
        assertEquals("查无数据", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNotNull(page);
    }
}
