/*
 * Drives the "me" page's password-change and phone-change activities under Robolectric against
 * TestServer. Each test first logs an account on from a plain BaseActivity, then opens the screen
 * by explicit intent and fills its EditTexts. After each click it waits with TestServer.waitFor
 * for the asynchronous reply. It then checks the latest toast, whether the page is finishing, and
 * what the server now holds: the new logon password, or the SMS code and bound phone. The @After
 * logout runs after every test, so no test inherits another's logged-on user.
 */
package cn.com.solvovex.mhsc.models.modify_me;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.models.modify_me.activity.ModifyMeFragmentPhoneNumActivity;
import cn.com.solvovex.mhsc.models.modify_me.activity.ModifyPasswordActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "me" page's password change and phone change screens (opened by intent, as MeFragment does),
 * for a logged-on account of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyMeTest {

    @After
    public void logout() {
        // Clears the logon made by the test, since UserManager is a process-wide instance that the
        // next test would otherwise see as still logged on.
        LoginAccounts.logout();
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldPassword() throws Exception {
        // Serves an empty route map, so no canned replies are set for this test.
        TestServer.serve("{}");
        BaseActivity me = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The same phone is reused below with a "u" prefix as the logon name, so it must be kept.
        String phone = LoginAccounts.newPhone();
        LoginAccounts.login(me, phone, "王五", "370303199203031111");
        // Opened with an explicit intent from the logged-on activity, the way the "me" page opens
        // it.
        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(me, ModifyPasswordActivity.class)).setup().get();
        EditText old = page.findViewById(R.id.et_old_password);
        EditText fresh = page.findViewById(R.id.et_new_password);
        EditText repeat = page.findViewById(R.id.et_repeat_new_password);

        // Right old password, but the new and repeated passwords differ in their last digit.
        old.setText(LoginAccounts.PASSWORD);
        fresh.setText("xyz98765");
        repeat.setText("xyz98766");
        page.findViewById(R.id.btn_modify_password).performClick();
        // Asserted without waiting, so the mismatch is caught on the page before any request is
        // sent.
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());

        // Wrong old password with matching new passwords, so only the server can refuse it.
        old.setText("abc99999");
        repeat.setText("xyz98765");
        page.findViewById(R.id.btn_modify_password).performClick();
        // The refusal toast arrives with the reply, so the test polls for it instead of asserting
        // at once.
        TestServer.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused change the page must stay open for another try.
        assertFalse(page.isFinishing());

        // With the old password right again, the same click now succeeds and the page finishes
        // itself.
        old.setText(LoginAccounts.PASSWORD);
        page.findViewById(R.id.btn_modify_password).performClick();
        TestServer.waitFor(page::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // Logging on with the new password works and the old one fails, so the server really
        // stored the change rather than just showing a toast.
        assertTrue(LoginAccounts.logonWorks(me, "u" + phone, "xyz98765"));
        assertFalse(LoginAccounts.logonWorks(me, "u" + phone, LoginAccounts.PASSWORD));
    }

    @Test
    public void theNewPhoneIsBoundWithItsSmsCode() throws Exception {
        TestServer.serve("{}");
        BaseActivity me = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String phone = LoginAccounts.newPhone();
        LoginAccounts.login(me, phone, "赵六", "370303199304041111");
        ModifyMeFragmentPhoneNumActivity page = Robolectric.buildActivity(ModifyMeFragmentPhoneNumActivity.class,
                new Intent(me, ModifyMeFragmentPhoneNumActivity.class)).setup().get();

        // A second fresh number becomes the phone to bind.
        String newPhone = LoginAccounts.newPhone();
        ((EditText) page.findViewById(R.id.et_modify_phone)).setText(newPhone.substring(0, 10));
        // Only the first ten characters are typed, so the send click shows the reminder toast at
        // once, without a request.
        page.findViewById(R.id.btn_send).performClick();
        assertEquals(page.getString(R.string.lable_remindPhonenumber), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_modify_phone)).setText(newPhone);
        // Sent again with the full number.
        page.findViewById(R.id.btn_send).performClick();
        // Waits both for the server to have issued a code for the number and for the send button's
        // label to end in "s", that is, for its countdown to have started.
        TestServer.waitFor(() -> MhssStubServer.smsCode(newPhone) != null
                && ((TextView) page.findViewById(R.id.btn_send)).getText().toString().endsWith("s"));

        ((EditText) page.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(newPhone));
        // Submits the code the server actually issued for the new number.
        page.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(page::isFinishing);
        assertEquals("手机号码修改成功", ShadowToast.getTextOfLatestToast());
        // The page returns result code 2001 with the new number under "cellphone", and the
        // logged-on user's cellphone is updated in UserManager as well.
        assertEquals(2001, shadowOf(page).getResultCode());
        assertEquals(newPhone, shadowOf(page).getResultIntent().getStringExtra("cellphone"));
        assertEquals(newPhone, UserManager.getInstance().getCellphone());
    }
}
