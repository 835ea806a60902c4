/*
 * Tests the SMS login step that onPhoneLoginClick adds to LoginActivity, against the stub server.
 * openPhoneLogin opens the step and keeps the controller in screen for teardown. sendCode types a
 * phone, taps send and waits for the stub server's code and the button's countdown. Logging on
 * with that code leads either to a started MainActivity and a logged-in user or, when the user
 * info reply has no data, to a toast with no activity started. The last test checks that the
 * shared countdown thread can end after the screen is gone.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SMS login (PhoneLoginFragment), swapped into LoginActivity by its phone-login callback: the code
 * goes to a registered phone, the login with it loads the user and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    /**
     * Canned customer state and function list replies; the first test needs them for the login to
     * reach the main screen.
     */
    private static final String STATE_AND_FUNCTIONS = "{"
            + "\"common/system/getCustomerState\":[{\"data\":{\"customerstate\":\"ptyh\",\"customerid\":\"c8\"}}],"
            + "\"common/system/getFunctionList\":[{\"commonfunlist\":[],\"allfunlist\":[]}]"
            + "}";

    /** The login screen of the test: its fragments listen on the app-wide EventBus until destroyed. */
    private ActivityController<LoginActivity> screen;

    @After
    public void logout() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        LoginAccounts.logout();
    }

    @Test
    public void theSmsCodeLogsTheUserOnAndOpensTheMainScreen() throws Exception {
        TestServer.serve(STATE_AND_FUNCTIONS);
        LoginAccounts.logout();
        String phone = LoginAccounts.newPhone();
        // The phone must belong to a registered account before it can log on by SMS.
        LoginAccounts.register(Robolectric.buildActivity(BaseActivity.class).setup().get(), phone, "李四", "370303198502025678");

        LoginActivity login = openPhoneLogin();
        View root = login.getSupportFragmentManager().findFragmentByTag("PhoneLoginFragment").getView();
        assertEquals("快捷登录", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());

        // no number typed: the fragment's own message
        root.findViewById(R.id.btn_send).performClick();
        // The empty-number check runs before any request, so the toast is asserted at once.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        sendCode(root, phone);

        ((EditText) root.findViewById(R.id.et_login_code)).setText(MhssStubServer.smsCode(phone));
        root.findViewById(R.id.btn_login_login).performClick();

        // peek leaves the intent queued; getNextStartedActivity below takes it off.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The type extra tells the main screen it was opened by a login.
        assertEquals("login", main.getStringExtra("type"));
        UserManager user = UserManager.getInstance();
        assertTrue(user.isLogin());
        assertEquals(phone, user.getCellphone());
        assertEquals("李四", user.getName());
    }

    @Test
    public void aUserInfoReplyWithoutItsDataKeepsTheLoginScreen() throws Exception {
        // Only getUserInfo is canned, with data null, so the code is accepted but there is no user
        // to load.
        TestServer.serve("{\"secure/user/getUserInfo\":[{\"data\":null}]}");
        LoginAccounts.logout();
        String phone = LoginAccounts.newPhone();
        LoginAccounts.register(Robolectric.buildActivity(BaseActivity.class).setup().get(), phone, "王五", "370303198603035678");

        LoginActivity login = openPhoneLogin();
        View root = login.getSupportFragmentManager().findFragmentByTag("PhoneLoginFragment").getView();
        sendCode(root, phone);
        ((EditText) root.findViewById(R.id.et_login_code)).setText(MhssStubServer.smsCode(phone));
        root.findViewById(R.id.btn_login_login).performClick();

        TestServer.waitFor(() -> "获取用户信息失败".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the login screen stays after the failure toast.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void theCountdownEndsQuietlyAfterTheLoginScreenCloses() throws Exception {
        TestServer.serve("{}");
        LoginActivity login = openPhoneLogin();
        View root = login.getSupportFragmentManager().findFragmentByTag("PhoneLoginFragment").getView();
        String phone = LoginAccounts.newPhone();
        sendCode(root, phone);

        // The screen is destroyed while the countdown still runs, which is the case under test;
        // screen is cleared so the teardown does not destroy it twice.
        screen.pause().stop().destroy();
        screen = null;
        CountdownThread countdown = PhoneLoginFragment.countDownThread;
        // countDownThread is static and outlives the fragment; setting stopped lets the thread
        // end, and the wait confirms it has.
        countdown.stopped = true;
        TestServer.waitFor(() -> !countdown.isAlive());
        // the countdown's last message comes a second later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Builds the login screen, keeps its controller for teardown, and idles the looper so the
     * fragment added by onPhoneLoginClick has a view.
     */
    private LoginActivity openPhoneLogin() {
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        login.onPhoneLoginClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return login;
    }

    /** Types the number, taps send, and waits for the texted code and the countdown. */
    private static void sendCode(View root, String phone) {
        ((EditText) root.findViewById(R.id.et_login_phone)).setText(phone);
        Button send = root.findViewById(R.id.btn_send);
        send.performClick();
        // The button text ending in "s" shows the countdown has started.
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null && send.getText().toString().endsWith("s"));
    }
}
