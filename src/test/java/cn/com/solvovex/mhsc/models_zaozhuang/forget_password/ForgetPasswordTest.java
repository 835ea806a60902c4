/*
 * Drives the whole forgotten-password path against the stub server. A phone number is first
 * registered with an ID number. The forget screen then looks the person up and offers ways to
 * verify, and choosing the SMS way carries the phone to the code screen. The code the stub
 * recorded is typed back, the new password is set, and that password is then used to log on. Each
 * screen is built from the Intent the one before it started, so the steps must run in this order.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.forget_password;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.models.retrieve_password_flow.SetNewPasswordActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The zaoZhuang "forgot password": the person is found by ID number, the SMS way is chosen, the
 * code sent on opening VerifyCodeIdentifyActivity is checked, and the new password is set.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * The ID number is both served by the stub's customer lookup and registered with the account,
     * so the lookup and the later sfzhm extra agree only while both use this constant.
     */
    private static final String ID = "370402197707071234";

    @Test
    public void theSmsWayLeadsToTheNewPassword() throws Exception {
        // A fresh phone per run keeps the stub's recorded SMS code and the account apart from
        // those of other runs.
        String phone = LoginAccounts.newPhone();
        // The customer lookup answers the ID number with this phone, which is where the SMS step
        // later sends its code.
        TestServer.serve("{\"common/getCustomerBySfzhm\":[{\"sfzhm\":\"" + ID + "\",\"cellphone\":\"" + phone + "\"}]}");
        // The account is registered from a plain host activity so that the final logon has a real
        // account to try the new password against.
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.register(login, phone, "周八", ID);

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.label_toolbar_center)).getText().toString());
        // With both fields empty, next must stop at the ID check and show a toast, read at once
        // without waiting.
        forget.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入身份证号码!", ShadowToast.getTextOfLatestToast());

        ((EditText) forget.findViewById(R.id.idCard)).setText(ID);
        ((EditText) forget.findViewById(R.id.name)).setText("周八");
        // With ID and name filled in, the lookup runs in the background, so the test waits until
        // the dialog of ways is showing and holds the phone option.
        forget.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone) != null);
        Dialog ways = ShadowDialog.getLatestDialog();
        ways.findViewById(R.id.tv_phone).performClick();
        // getNextStartedActivity also removes the intent, so a second call here would return
        // nothing.
        Intent toCode = shadowOf(forget).getNextStartedActivity();
        assertEquals(phone, toCode.getStringExtra("phone"));

        // the code goes out as the screen opens
        VerifyCodeIdentifyActivity code = Robolectric.buildActivity(VerifyCodeIdentifyActivity.class, toCode).setup().get();
        assertEquals("找回密码", ((TextView) code.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("周八", ((TextView) code.findViewById(R.id.txt_name)).getText().toString());
        // The stub records the code it sent per phone; waiting for it shows the send happened on
        // opening, with no button pressed.
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null);
        ((EditText) code.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(phone));
        code.findViewById(R.id.btn_next).performClick();
        // The code is checked by the server, so the next screen starts only after its answer; peek
        // leaves the intent in place for the get that follows.
        TestServer.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent toSet = shadowOf(code).getNextStartedActivity();
        assertEquals(SetNewPasswordActivity.class.getName(), toSet.getComponent().getClassName());
        // The ID number, not the phone, is what the set-password screen receives to identify the
        // person.
        assertEquals(ID, toSet.getStringExtra("sfzhm"));

        SetNewPasswordActivity set = Robolectric.buildActivity(SetNewPasswordActivity.class, toSet).setup().get();
        ((EditText) set.findViewById(R.id.et_password)).setText("zz123456");
        ((EditText) set.findViewById(R.id.et_repeat_password)).setText("zz123456");
        set.findViewById(R.id.btn_next).performClick();
        // The screen finishes itself once the save is answered, so finishing marks the end of the
        // save.
        TestServer.waitFor(set::isFinishing);
        // The logon name is the letter u followed by the phone; success with the new password
        // shows the change reached the account.
        assertTrue(LoginAccounts.logonWorks(login, "u" + phone, "zz123456"));
    }
}
