/*
 * Walks password retrieval through three screens, passing each started intent into the next. The
 * account check yields the phone, SMS verification yields the ID number, and the new-password
 * screen saves. An account is registered first with the phone from newPhone, so the check
 * response, the masked number and the SMS lookup all use it. Each step is tried with a wrong input
 * before the right one, and the closing logons prove the old password is replaced.
 */
package cn.com.solvovex.mhsc.models.retrieve_password_flow;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password retrieval (the dongYing login's "forgot password"): the account check by name and ID
 * number, the SMS step on the phone on file (PhoneVerifyActivity), and the new password
 * (SetNewPasswordActivity), which the next logon takes.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordFlowTest {

    private static final String ID = "370303198806061234";

    @Test
    public void theSmsCodeOnTheFilePhoneLetsANewPasswordBeSet() throws Exception {
        String phone = LoginAccounts.newPhone();
        // The phone in this response is the one the verify screen receives and masks.
        TestServer.serve("{\"common/register/checkAccount\":[{\"xm\":\"孙七\",\"sfzhm\":\"" + ID + "\",\"sjhm\":\"" + phone + "\"}]}");
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.register(login, phone, "孙七", ID);

        CheckAccountActivity check = Robolectric.buildActivity(CheckAccountActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.et_name)).setText("孙七");
        ((EditText) check.findViewById(R.id.et_idcard)).setText(ID);
        check.findViewById(R.id.btn_next).performClick();
        // peek leaves the intent in place for the get on the next line.
        TestServer.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent toVerify = shadowOf(check).getNextStartedActivity();
        assertEquals(phone, toVerify.getStringExtra("phone"));

        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, toVerify).setup().get();
        assertEquals("身份验证", ((TextView) verify.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("孙七", ((TextView) verify.findViewById(R.id.txt_name)).getText().toString());
        // Masks the middle four digits: for an 11-digit phone, 13912345678 becomes 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) verify.findViewById(R.id.txt_phone)).getText().toString());

        // no code typed: the step's own message
        verify.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Sends the code; the wait ends on the success toast, after which the code for this phone
        // can be read back.
        verify.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> "发送成功，请注意接收".equals(ShadowToast.getTextOfLatestToast()));
        String code = MhssStubServer.smsCode(phone);
        ((EditText) verify.findViewById(R.id.et_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) verify.findViewById(R.id.et_sms_code)).setText(code);
        verify.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent toSet = shadowOf(verify).getNextStartedActivity();
        assertEquals(ID, toSet.getStringExtra("sfzhm"));

        SetNewPasswordActivity set = Robolectric.buildActivity(SetNewPasswordActivity.class, toSet).setup().get();
        assertEquals("填写新密码", ((TextView) set.findViewById(R.id.label_toolbar_center)).getText().toString());
        ((EditText) set.findViewById(R.id.et_password)).setText("new12345");
        ((EditText) set.findViewById(R.id.et_repeat_password)).setText("new12346");
        set.findViewById(R.id.btn_next).performClick();
        // The mismatch is asserted right after the click, with no wait, so the screen must reject
        // it before sending anything.
        assertEquals("两次输入的密码不一致，请检查", ShadowToast.getTextOfLatestToast());

        ((EditText) set.findViewById(R.id.et_repeat_password)).setText("new12345");
        set.findViewById(R.id.btn_next).performClick();
        // Waits for the screen to finish before reading the success toast.
        TestServer.waitFor(set::isFinishing);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // The account name is u followed by the phone; the new password must log on and
        // LoginAccounts.PASSWORD must not.
        assertTrue(LoginAccounts.logonWorks(login, "u" + phone, "new12345"));
        assertFalse(LoginAccounts.logonWorks(login, "u" + phone, LoginAccounts.PASSWORD));
    }
}
