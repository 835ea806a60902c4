/*
 * Tests the SMS step that showLoginNote adds, against the stub server. Each test sets
 * BaseApplication.cellphone, opens LoginActivity and idles the main looper so the step's fragment
 * has a view. It then waits until the stub server holds a code for that phone and the send button
 * counts down. The first test taps next with no code. The second enters a wrong code and then the
 * right one, which saves the account from the BaseApplication fields and adds the password step.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SMS step LoginActivity adds by showLoginNote: the code goes out at once to the phone an
 * earlier step left in BaseApplication.cellphone, and "next" asks for the code first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginNoteTest {

    private ActivityController<LoginActivity> screen;

    /**
     * Runs after every test: destroys the screen, stops the step's static countdown thread through
     * its stopped flag, and logs out.
     */
    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (LoginFragmentNote.codeTimer != null) {
            // the next screen sends a code again
            LoginFragmentNote.codeTimer.stopped = true;
        }
        LoginAccounts.logout();
    }

    @Test
    public void theCodeGoesToTheFoundPhoneAndNextAsksForIt() throws Exception {
        TestServer.serve("{}");
        String phone = LoginAccounts.newPhone();
        BaseApplication.cellphone = phone;
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        // Nothing taps send: the step sends the code itself as it opens, so the wait below only
        // needs the looper idled first.
        login.showLoginNote();
        shadowOf(Looper.getMainLooper()).idle();
        View note = login.getSupportFragmentManager().findFragmentByTag("LoginFragmentNote").getView();
        Button send = note.findViewById(R.id.btn_login_note);
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null && send.getText().toString().endsWith("s"));

        note.findViewById(R.id.btn_loginnote_next).performClick();
        // The prompt comes from the step itself with no server round trip, so it is asserted
        // without waiting.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTextedCodeLeadsToThePasswordStep() throws Exception {
        TestServer.serve("{}");
        String phone = LoginAccounts.newPhone();
        BaseApplication.cellphone = phone;
        // the third-party sign-in and the steps before this one
        BaseApplication.username = "n" + phone;
        BaseApplication.password = "note1234";
        BaseApplication.realName = "周九";
        BaseApplication.idcard = "370303199707071234";
        BaseApplication.openId = "openid-wx-09";
        BaseApplication.unionId = "union-09";
        BaseApplication.thirdPartyType = "wx";
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        login.showLoginNote();
        shadowOf(Looper.getMainLooper()).idle();
        View note = login.getSupportFragmentManager().findFragmentByTag("LoginFragmentNote").getView();
        Button send = note.findViewById(R.id.btn_login_note);
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null && send.getText().toString().endsWith("s"));

        String code = MhssStubServer.smsCode(phone);
        ((EditText) note.findViewById(R.id.et_login_note)).setText("000000".equals(code) ? "111111" : "000000");
        note.findViewById(R.id.btn_loginnote_next).performClick();
        TestServer.waitFor(() -> "验证码错误--1".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the flow on this step: the password step is not added.
        assertEquals(null, login.getSupportFragmentManager().findFragmentByTag("LoginFragmentSetPassword"));

        ((EditText) note.findViewById(R.id.et_login_note)).setText(code);
        note.findViewById(R.id.btn_loginnote_next).performClick();
        TestServer.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("LoginFragmentSetPassword") != null);
        // the account is saved as the code is taken
        TestServer.waitFor(() -> login.getString(R.string.lable_registerSucess).equals(ShadowToast.getTextOfLatestToast()));
        // The account logs on with the username and password set in BaseApplication before the
        // step.
        assertTrue(LoginAccounts.logonWorks(login, "n" + phone, "note1234"));
    }
}
