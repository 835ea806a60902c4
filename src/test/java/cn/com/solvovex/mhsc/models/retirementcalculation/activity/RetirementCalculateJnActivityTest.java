/*
 * Drives the Jinan estimate screen under Robolectric from opening intent to result: it registers
 * responses per endpoint path, logs in, opens the screen with a calculation parsed from JSON, and
 * checks the fields that calculation fills. It then submits twice, first without the
 * simulated-payment choice to reach validation, then after choosing it and editing year and month.
 * Finally it reads the intent the screen starts. The pick helper drives the framework chooser
 * dialog, and text reads any TextView by id.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.activity;

import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.JnPensionCalculation;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.JnRetirementCalcResult;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Jinan pension estimate (RetirementCalculateJnActivity, opened by intent with the calculation info):
 * the info shows, submitting before choosing 是否模拟缴费 shows the code's message, and the request carries
 * the months the app joins from year and month fields — by hand, 2029 and 11 give 202911 and the maximum
 * 2030 and 05 give 203005 — so of the two estimates the stand-in holds, the one for 202911 opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RetirementCalculateJnActivityTest {

    @Test
    public void estimatesForTheJoinedMonth() throws Exception {
        // The data field of each entry is itself JSON held in a string, so its quotes are escaped
        // twice: once for Java and once inside the outer JSON. The two entries differ only in
        // ltxrq and in dy and jfnx, so the checks on 3456.78 and 34 tell which entry reached the
        // result screen.
        TestServer.serve("{\"secure/businessQuery/pensionCalculation\":["
                + "{\"ltxrq\":\"203005\",\"maxjfny\":\"203005\",\"sfjs\":\"1\",\"data\":\"{\\\"dy\\\":\\\"4100.00\\\",\\\"jfnx\\\":\\\"35\\\"}\"},"
                + "{\"ltxrq\":\"202911\",\"maxjfny\":\"203005\",\"sfjs\":\"1\",\"data\":\"{\\\"dy\\\":\\\"3456.78\\\",\\\"jfnx\\\":\\\"34\\\"}\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        // maxjfyear 2030 and maxjfmonth 05 are what the year and month fields must show before
        // they are edited.
        JnPensionCalculation calculation = JsonUtils.fromJson("{\"dylqlb\":\"1\",\"ltxlb\":\"1\",\"ltxtj\":\"1\","
                + "\"cjgzrq\":\"19950701\",\"sjzlflag\":\"0\",\"dqnl\":\"60\",\"maxjfyear\":\"2030\",\"maxjfmonth\":\"05\"}",
                JnPensionCalculation.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetirementCalculateJnActivity.class)
                .putExtra("jnPensionCalculation", calculation);
        RetirementCalculateJnActivity activity = Robolectric.buildActivity(RetirementCalculateJnActivity.class, intent).setup().get();
        assertEquals("养老待遇测算", text(activity, R.id.label_toolbar_center));
        assertEquals("19950701", text(activity, R.id.tv_start_work_date));
        assertEquals("60", text(activity, R.id.tv_file_dqnl));
        assertEquals("2030", text(activity, R.id.et_mnjfny_year));
        assertEquals("05", text(activity, R.id.et_mnjfny_month));

        CardsUi.click(activity.findViewById(R.id.btn_submit));
        assertEquals("请选择是否模拟缴费", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        TextView payCost = activity.findViewById(R.id.tv_sfmnjf);
        CardsUi.click(payCost);
        pick(0);
        assertEquals("是", payCost.getText().toString());

        ((EditText) activity.findViewById(R.id.et_mnjfny_year)).setText("2029");
        ((EditText) activity.findViewById(R.id.et_mnjfny_month)).setText("11");
        CardsUi.click(activity.findViewById(R.id.btn_submit));
        // A one-element array lets the lambda keep the intent, since a lambda may only capture
        // effectively final locals; the condition both polls and stores the first started intent.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(JnRetireCalcResultActivity.class.getName(), started[0].getComponent().getClassName());
        JnRetirementCalcResult result = started[0].getParcelableExtra("result");
        assertEquals("3456.78", result.getDy());
        assertEquals("34", result.getJfnx());
        // The estimate screen is expected to close itself once the result screen starts.
        assertTrue(activity.isFinishing());
    }

    /** Picks a row of the chooser (a framework single-choice dialog) and confirms it. */
    static void pick(int row) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No view is passed; position and id are both row, so row 0 selects the first item before
        // the positive button confirms it.
        dialog.getListView().performItemClick(null, row, row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted to the main looper so the chosen text is on screen before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RetirementCalculateJnActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
