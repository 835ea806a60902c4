/*
 * Tests the resident pension estimate. After login the user's ID number and name are set, and the
 * page shows the name and a birthday taken from the ID number. Two pay-record rows are added and
 * filled. A submit with a record whose year does not match its pay date is refused with that row's
 * number. Once the date is corrected, the submit starts the result activity, which lists the items
 * from the served jmyljCs answer.
 */
package cn.com.solvovex.mhsc.models_binzhou.pension_calculation.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resident pension estimate (ResidentRetirementCalculateActivity, which ResidentCalculatePresenter opens
 * for residents): the birthday is cut from the ID number (by hand, 370302198001151234 gives 19800115), two
 * pay records are entered, a record whose pay date is not in its year is refused with its row number, and
 * the estimate items the stand-in serves for secure/businessQuery/jmyljCs show on the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentRetirementCalculateActivityTest {

    @Test
    public void estimatesFromTheEnteredRecords() throws Exception {
        // The answer's vds holds two items, each with a name (xmmc) and a value (xmz); the result
        // page shows one row per item.
        TestServer.serve("{\"secure/businessQuery/jmyljCs\":[{\"vds\":["
                + "{\"xmmc\":\"基础养老金\",\"xmz\":\"163.00\"},{\"xmmc\":\"个人账户养老金\",\"xmz\":\"52.30\"}]}]}");
        // The login must come first; the ID number and name are then set on UserManager before the
        // page is built, because the page shows them right after setup.
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        UserManager.getInstance().setIdcard("370302198001151234");
        UserManager.getInstance().setName("李四");

        ResidentRetirementCalculateActivity activity = Robolectric.buildActivity(ResidentRetirementCalculateActivity.class).setup().get();
        assertEquals("李四", text(activity.findViewById(R.id.tv_name)));
        assertEquals("19800115", text(activity.findViewById(R.id.tv_birthday)));

        // Each click on the plus icon adds one empty record row, so two clicks give the two rows
        // checked below.
        CardsUi.click(activity.findViewById(R.id.iv_plus));
        CardsUi.click(activity.findViewById(R.id.iv_plus));
        RecyclerView rv = activity.findViewById(R.id.rv_his);
        // Exact measure specs give the RecyclerView a real size, so both rows are laid out and
        // have view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        // Row order: year, pay date, personal payment, subsidy. The first row's year field
        // disagrees with the first four digits of its pay date.
        fill(first, "2019", "20200110", "200", "30");
        fill(second, "2020", "20200315", "300", "30");

        // the first row's pay date is in 2020, not 2019
        CardsUi.click(activity.findViewById(R.id.btn_submit));
        // The refusal toast is the 1-based number of the failing row, here the first.
        assertEquals("1", ShadowToast.getTextOfLatestToast());

        ((EditText) first.findViewById(R.id.et_jfrq)).setText("20190110");
        // After the date fix every row passes, so the submit sends the request and, on its answer,
        // starts the result page.
        CardsUi.click(activity.findViewById(R.id.btn_submit));
        // A one-element array lets the lambda store the intent it polled, since a lambda cannot
        // assign to a local variable.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ResidentRetirementCalculateResultActivity.class.getName(), started[0].getComponent().getClassName());

        // The result page is built from the started intent, so it shows whatever the calculation
        // page passed on.
        ResidentRetirementCalculateResultActivity result = Robolectric.buildActivity(ResidentRetirementCalculateResultActivity.class, started[0]).setup().get();
        LinearLayout rows = result.findViewById(R.id.layout_result);
        // One child per served item, in served order.
        assertEquals(2, rows.getChildCount());
        assertEquals("基础养老金", text(rows.getChildAt(0).findViewById(R.id.tv_title)));
        assertEquals("163.00", text(rows.getChildAt(0).findViewById(R.id.tv_content)));
        assertEquals("52.30", text(rows.getChildAt(1).findViewById(R.id.tv_content)));
    }

    /**
     * Fills the four fields of one record row by their ids; the field order here must match the
     * arguments at the call sites.
     */
    private static void fill(View row, String year, String date, String personal, String subsidy) {
        ((EditText) row.findViewById(R.id.et_yjnf)).setText(year);
        ((EditText) row.findViewById(R.id.et_jfrq)).setText(date);
        ((EditText) row.findViewById(R.id.et_grjn)).setText(personal);
        ((EditText) row.findViewById(R.id.et_czbt)).setText(subsidy);
    }

    /**
     * Casts to TextView, so it throws ClassCastException for a view of any other type.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
