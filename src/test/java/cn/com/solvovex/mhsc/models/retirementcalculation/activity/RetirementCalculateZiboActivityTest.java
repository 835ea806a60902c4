package cn.com.solvovex.mhsc.models.retirementcalculation.activity;

import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The ziBo pension estimate (RetirementCalculateZiboActivity, the register's 养老待遇测算 entry, started by
 * intent): the two help texts load from common/businessQuery/queryTsxx; submitting an empty form shows the
 * code's first message; a chosen retirement date sets the benefit start to the month after it, worked out
 * by hand: December 2030 gives January 2031, June 2030 gives July 2030.
 */
@RunWith(RobolectricTestRunner.class)
public class RetirementCalculateZiboActivityTest {

    @Test
    public void benefitStartsTheMonthAfterRetirement() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryTsxx\":["
                + "{\"mbbh\":\"HELP_YLCSSY\",\"tsxx\":\"测算结果仅供参考<br/>以实际核定为准\"},"
                + "{\"mbbh\":\"HELP_YLCSTUSJ\",\"tsxx\":\"请选择法定退休日期\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        RetirementCalculateZiboActivity activity = Robolectric.buildActivity(RetirementCalculateZiboActivity.class).setup().get();
        TextView remind = activity.findViewById(R.id.tv_remind1);
        TestServer.waitFor(() -> remind.getText().toString().equals("测算结果仅供参考\n以实际核定为准"));
        assertEquals("养老待遇测算", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());

        // nothing chosen yet
        CardsUi.click(activity.findViewById(R.id.btn_submit));
        assertEquals("请选择待遇领取类别", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        pickRetirementDate(activity, 2030, 11, 15);
        assertEquals("2030.12.15", text(activity, R.id.tv_retirement_date));
        assertEquals("2031.01", text(activity, R.id.tv_receive_start_date));

        pickRetirementDate(activity, 2030, 5, 1);
        assertEquals("2030.06.01", text(activity, R.id.tv_retirement_date));
        assertEquals("2030.07", text(activity, R.id.tv_receive_start_date));
    }

    /** Taps the retirement date row, confirms the hint (the second help text) and picks the date (month 0-based). */
    private static void pickRetirementDate(RetirementCalculateZiboActivity activity, int year, int month, int day) {
        // the tap shows the hint that has arrived by then, so it waits for the second help text
        TestServer.waitFor(() -> "请选择法定退休日期".equals(retirementDateHint(activity)));
        CardsUi.click(activity.findViewById(R.id.layout_retirement_date));
        assertEquals("请选择法定退休日期", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        picker.onDayOfMonthSelected(year, month, day);
    }

    private static String retirementDateHint(RetirementCalculateZiboActivity activity) {
        try {
            java.lang.reflect.Field hint = RetirementCalculateZiboActivity.class.getDeclaredField("retirementDateHint");
            hint.setAccessible(true);
            return (String) hint.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(RetirementCalculateZiboActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
