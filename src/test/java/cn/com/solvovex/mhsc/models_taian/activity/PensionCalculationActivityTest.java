/*
 * Walks one user through the pension estimate screens under Robolectric, with every server reply
 * canned at the start: the person list, the certify call, the estimates for two ID numbers and the
 * agency list. After a login, the verify SDK's result status is set so the face check succeeds. A
 * finally block restores NOT_VERIFIED so later tests see the default. Each screen is built from
 * the Intent the previous one started, so the idCard extra checked is the one the code really
 * passes on. registers then drives the last screen: the agency picker dialog, a short contact
 * refused and a full one accepted.
 */
package cn.com.solvovex.mhsc.models_taian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Tai'an pension estimate (PensionCalculationActivity, opened by intent): of the two persons the
 * stand-in lists, the second is chosen, the face check passes (the Alipay stand-in set to "9000") and
 * the estimate for that person's ID shows on the result page; its 养老待遇登记 opens the registration,
 * where an issuing agency is picked, a malformed contact is refused with the code's message and a
 * good one registers.
 */
@RunWith(RobolectricTestRunner.class)
public class PensionCalculationActivityTest {

    /**
     * Two ID numbers. The estimate reply has one entry per ID, so the rows on the result page show
     * which person's entry the code asked for.
     */
    private static final String FIRST = "370902198506061234";
    private static final String SECOND = "370902195803031111";

    @Test
    public void estimatesForTheChosenPersonAndRegisters() throws Exception {
        // Estimate entries are keyed by sfzhm: SECOND's has two vds items and FIRST's only one, so
        // two rows on the result page mean SECOND's estimate was used. The agency list is given
        // only for SECOND.
        TestServer.serve("{\"secure/businessQuery/getRzryList\":[{\"ds\":["
                + "{\"djrxm\":\"王五\",\"djrsfzhm\":\"" + FIRST + "\"},{\"djrxm\":\"赵六\",\"djrsfzhm\":\"" + SECOND + "\"}]}],"
                + "\"secure/businessHandle/certifyZhimaCert\":[{\"biz_no\":\"BZ001\",\"url\":\"https://certify.example/BZ001\"}],"
                + "\"common/businessQuery/pensionTreatmentCalculation\":["
                + "{\"sfzhm\":\"" + FIRST + "\",\"vds\":[{\"xmmc\":\"基本养老金\",\"xmz\":\"2100.00\"}]},"
                + "{\"sfzhm\":\"" + SECOND + "\",\"vds\":[{\"xmmc\":\"基本养老金\",\"xmz\":\"3260.50\"},{\"xmmc\":\"缴费年限\",\"xmz\":\"38\"}]}],"
                + "\"common/businessQuery/getDfjglb\":[{\"sfzhm\":\"" + SECOND + "\",\"errorcode\":\"0\",\"dfjgds\":["
                + "{\"dfjgid\":\"J01\",\"dfjgmc\":\"工商银行泰山支行\"},{\"dfjgid\":\"J02\",\"dfjgmc\":\"农业银行岱岳支行\"}]}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Status 9000 makes the face check report success; the try/finally around the rest keeps a
        // failing assertion from leaving it set for other tests.
        ServiceFactory.setResultStatus("9000");
        try {
            PensionCalculationActivity activity = Robolectric.buildActivity(PensionCalculationActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.list_view);
            TextView current = activity.findViewById(R.id.txt_current_person);
            // The first listed person becomes current once the list arrives, so seeing the first
            // person's name shows that the list has loaded.
            TestServer.waitFor(() -> "王五".contentEquals(current.getText()));
            assertEquals(2, list.getAdapter().getCount());
            // Selecting row 1 makes the second entry current, and its ID is SECOND.
            list.performItemClick(list.getChildAt(1), 1, 1);
            assertEquals("赵六", current.getText().toString());

            activity.findViewById(R.id.btn_next).performClick();
            Intent[] started = new Intent[1];
            // The one-element array lets the lambda hand out the Intent it polled.
            // getNextStartedActivity removes the Intent from the queue, so it cannot be fetched a
            // second time.
            TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals("认证通过", ShadowToast.getTextOfLatestToast());
            assertEquals(PensionCalculationResultActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals(SECOND, started[0].getStringExtra("idCard"));

            PensionCalculationResultActivity result = Robolectric.buildActivity(PensionCalculationResultActivity.class, started[0]).setup().get();
            LinearLayout rows = result.findViewById(R.id.layout_result);
            // One row per vds item of SECOND's entry, in reply order: the first row's content is
            // the first item's value, and the second row's title is the second item's name.
            assertEquals(2, rows.getChildCount());
            assertEquals("3260.50", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
            assertEquals("缴费年限", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

            result.findViewById(R.id.btn_register).performClick();
            // No wait here, because the test relies on the click starting the registration screen
            // synchronously.
            Intent register = shadowOf(result).getNextStartedActivity();
            assertEquals(PensionCalculationRegisterActivity.class.getName(), register.getComponent().getClassName());
            assertEquals(SECOND, register.getStringExtra("idCard"));
            registers(Robolectric.buildActivity(PensionCalculationRegisterActivity.class, register).setup().get());
        } finally {
            ServiceFactory.setResultStatus(ServiceFactory.NOT_VERIFIED);
        }
    }

    /**
     * Drives the registration screen for SECOND's ID: it picks the second agency from the dialog,
     * then submits twice to see the contact check refuse a seven-digit number and accept an
     * eleven-digit one.
     */
    private static void registers(PensionCalculationRegisterActivity activity) {
        assertEquals("养老待遇登记", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        // the agencies load when the page opens
        // a click before they are in starts another load, whose loading dialog may show later
        AlertDialog[] shown = new AlertDialog[1];
        // Each poll clicks the selector again and ends the wait only when the newest showing
        // dialog is an AlertDialog with a list, so a loading dialog on top does not end it. The
        // final assignment is always true and only stores the dialog for use after the wait.
        TestServer.waitFor(() -> {
            activity.findViewById(R.id.layout_select_dfjg).performClick();
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof AlertDialog && latest.isShowing() && ((AlertDialog) latest).getListView() != null
                    && (shown[0] = (AlertDialog) latest) != null;
        });
        AlertDialog picker = shown[0];
        // Index 1 is the second agency in the reply; the choice takes effect only when the
        // positive button is pressed.
        picker.getListView().performItemClick(null, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so the dialog's button handler has updated tv_dfjg
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("农业银行岱岳支行", ((TextView) activity.findViewById(R.id.tv_dfjg)).getText().toString());

        ((EditText) activity.findViewById(R.id.tv_yhzh)).setText("6228480010001234567");
        ((EditText) activity.findViewById(R.id.tv_lxfs)).setText("1391234");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("联系方式格式错误！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.tv_lxfs)).setText("13912345678");
        activity.findViewById(R.id.submit).performClick();
        // The good submit waits on the server reply, so the success toast is polled for rather
        // than read at once.
        TestServer.waitFor(() -> "养老待遇登记成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
