package cn.com.solvovex.mhsc.login_reg;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login part's tests need an account whose phone, name and ID number they know: this registers
 * one through the app's AccountApi in the order of the registration steps (CardsLogin does the same
 * with an unknown phone), and logs it on as LoginFragment does (token, user fields, logged-in flag).
 */
public final class LoginAccounts {

    public static final String PASSWORD = "abc12345";

    private LoginAccounts() {
    }

    /** A phone number no earlier test used. */
    public static String newPhone() {
        String n = String.valueOf(System.nanoTime());
        return "139" + n.substring(n.length() - 8);
    }

    /** Registers phone with logon name "u"+phone, PASSWORD, the name and the ID number. */
    public static void register(BaseActivity activity, String phone, String name, String idCard) {
        String piid = "zc" + phone;
        AccountApi api = AccountApi.getInstance(activity);
        Answer sent = new Answer();
        api.sendRegVerifycode(piid, phone, sent);
        assertTrue(sent.await());
        Answer checked = new Answer();
        api.checkRegVerifycode(piid, phone, MhssStubServer.smsCode(phone), checked);
        assertTrue(checked.await());
        Answer person = new Answer();
        api.saveSfzhmXm(piid, idCard, name, Flavor.current().getCityId(), person);
        assertTrue(person.await());
        Answer saved = new Answer();
        api.saveLogonName(piid, "u" + phone, PASSWORD, saved);
        assertTrue(saved.await());
    }

    /** Registers and logs on; UserManager then holds the account as after LoginFragment. */
    public static void login(BaseActivity activity, String phone, String name, String idCard) {
        register(activity, phone, name, idCard);
        Answer login = new Answer();
        AccountApi.getInstance(activity).logon("u" + phone, PASSWORD, login);
        assertTrue(login.await());
        UserManager user = UserManager.getInstance();
        user.setUsername("u" + phone);
        user.setCellphone(phone);
        user.setName(name);
        user.setIdcard(idCard);
        user.setLogin(true);
    }

    /**
     * Logs an account on through the login screen's own views (account, password, the agreement box,
     * 登录) and returns the screen the login then opens.
     */
    public static Intent loginOnScreen(LoginActivity login, String logonName, String password) {
        View root = login.getSupportFragmentManager().findFragmentByTag("LoginFragment").getView();
        ((EditText) root.findViewById(R.id.et_login_account)).setText(logonName);
        ((EditText) root.findViewById(R.id.hint_login_password)).setText(password);
        ((CheckBox) root.findViewById(R.id.cb_yszc)).setChecked(true);
        root.findViewById(R.id.btn_login_login).performClick();
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Whether the backend takes this logon name and password (as LoginFragment's logon). */
    public static boolean logonWorks(BaseActivity activity, String logonName, String password) {
        Answer login = new Answer();
        AccountApi.getInstance(activity).logon(logonName, password, login);
        return login.await();
    }

    /** Whether the backend takes this password for the account of the process piid (AccountApi.verifyAccount). */
    public static boolean passwordOfProcess(BaseActivity activity, String piid, String password) {
        Answer check = new Answer();
        AccountApi.getInstance(activity).verifyAccount(piid, password, check);
        return check.await();
    }

    public static void logout() {
        UserManager.getInstance().setLogin(false);
    }

    private static class Answer extends HttpCallbacks.ResultCallback {
        boolean done;
        boolean ok;

        boolean await() {
            TestServer.waitFor(() -> done);
            return ok;
        }

        @Override
        public void onResult(Response response, String body) {
            ok = HttpCallbacks.SUCCESS_CODE.equals(response.getErrorCode());
            done = true;
        }

        @Override
        public void onFailure(Response response) {
            done = true;
        }
    }
}
