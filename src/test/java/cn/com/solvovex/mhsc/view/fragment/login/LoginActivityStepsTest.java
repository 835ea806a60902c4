/*
 * Drives the login screen's later steps through LoginActivity's show methods, one test per step,
 * against the stub server. Each test fills BaseApplication's static fields as the earlier steps
 * would, then opens the screen. It idles the main looper so the added fragment has a view, then
 * types into that view and taps its buttons. SMS steps wait until the stub server holds a code for
 * the phone and the send button counts down before the code is typed. Each test ends in what the
 * step leads to: a later fragment, a started MainActivity, a toast or a logged-in UserManager.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps LoginActivity swaps in by its listener methods: the SMS step of account retrieval
 * (RetrieveFragmentTwo, then the new password), and the phone step of a third-party login
 * (ThirdLoginYzmFragment), which registers the third-party account and opens the main screen, the
 * phone step that binds a third-party sign-in to a found account (ThirdPhoneFragment), the phone
 * step that ends the classic registration (RegisterFragmentThree), and
 * the face login (FaceLoginFragment), whose Alipay face check answers as the test sets it.
 * Earlier steps leave their results in BaseApplication's reserved fields; the tests set them as
 * those steps do.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityStepsTest {

    /** The login screen of the test: its LoginFragment listens on the app-wide EventBus until destroyed. */
    private ActivityController<LoginActivity> screen;

    /**
     * Runs after every test, passing or not. Pausing, stopping and destroying the screen ends its
     * LoginFragment's EventBus listening, and logging out clears any user a test logged in.
     */
    @After
    public void logout() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        LoginAccounts.logout();
    }

    /**
     * Builds and runs LoginActivity through setup() and keeps the controller in screen so logout()
     * can tear it down; call it once per test.
     */
    private LoginActivity open() {
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        return screen.get();
    }

    @Test
    public void retrievalChecksTheSmsCodeThenTakesTheNewPassword() throws Exception {
        TestServer.serve("{}");
        LoginAccounts.logout();
        String phone = LoginAccounts.newPhone();
        // register is given a set-up BaseActivity as its host, so the account exists with this
        // phone, name and ID number before the login screen opens.
        BaseActivity any = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.register(any, phone, "韩六", "370303199404041234");
        // step one found the account: its phone and name
        BaseApplication.cellphone = phone;
        BaseApplication.realName = "韩六";
        // BaseApplication's fields are static, so verifyId is cleared to keep a value left by an
        // earlier test out of this step.
        BaseApplication.verifyId = null;

        LoginActivity login = open();
        // showRetrieveTwo adds the step's fragment; idling the main looper runs the pending
        // transaction so findFragmentByTag finds it with a view.
        login.showRetrieveTwo();
        shadowOf(Looper.getMainLooper()).idle();
        View two = login.getSupportFragmentManager().findFragmentByTag("RetrieveFragmentTwo").getView();
        // The found phone is shown masked: its first three and last four digits around four stars,
        // so an 11-digit number such as 13900001111 reads 139****1111.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) two.findViewById(R.id.tv_cellphone)).getText().toString());
        assertEquals("韩六", ((TextView) two.findViewById(R.id.tv_name)).getText().toString());

        Button send = two.findViewById(R.id.btn_retrieve_sendnote);
        send.performClick();
        // Waits until the stub server has recorded a code for this phone and the send button's
        // text ends in "s", the sign its countdown has started.
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null && send.getText().toString().endsWith("s"));
        String code = MhssStubServer.smsCode(phone);
        ((EditText) two.findViewById(R.id.et_retrieve_inputnote)).setText(code.equals("000000") ? "111111" : "000000");
        two.findViewById(R.id.btn_retrievetwo_next).performClick();
        // A wrong code only brings the error toast and the step stays, so the same view takes the
        // retry.
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) two.findViewById(R.id.et_retrieve_inputnote)).setText(code);
        two.findViewById(R.id.btn_retrievetwo_next).performClick();
        // The third step is added only after the server accepts the code, so the wait covers both
        // the fragment and its view.
        TestServer.waitFor(() -> step(login, "RetrieveFragmentThree") != null && step(login, "RetrieveFragmentThree").getView() != null);
        View three = step(login, "RetrieveFragmentThree").getView();
        ((EditText) three.findViewById(R.id.et_retrieve_password)).setText("got12345");
        ((EditText) three.findViewById(R.id.et_retrieve_password_confirm)).setText("got12345");
        three.findViewById(R.id.btn_retrievethree_submit).performClick();
        TestServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new password logs the account on and the default one from register no longer does,
        // so the change reached the server.
        assertTrue(LoginAccounts.logonWorks(login, "u" + phone, "got12345"));
        assertFalse(LoginAccounts.logonWorks(login, "u" + phone, LoginAccounts.PASSWORD));
    }

    @Test
    public void aThirdPartyAccountIsRegisteredWithTheCheckedPhone() throws Exception {
        TestServer.serve("{}");
        LoginAccounts.logout();
        // the third-party sign-in and the ID card step before this one
        BaseApplication.openId = "openid-qq-01";
        BaseApplication.unionId = "union-01";
        BaseApplication.thirdPartyType = "qq";
        BaseApplication.realName = "沈五";
        BaseApplication.idcard = "370303199505051234";
        BaseApplication.password = "dsf12345";

        LoginActivity login = open();
        // The step registers with the third-party fields and password set above; the phone and its
        // code are all that is typed on it.
        login.showThirdLoginYzm();
        shadowOf(Looper.getMainLooper()).idle();
        View root = step(login, "ThirdLoginYzmFragment").getView();
        String phone = LoginAccounts.newPhone();
        ((EditText) root.findViewById(R.id.et_login_phone)).setText(phone);
        root.findViewById(R.id.btn_thirdlogin_note).performClick();
        Button send = root.findViewById(R.id.btn_thirdlogin_note);
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null && send.getText().toString().endsWith("s"));

        ((EditText) root.findViewById(R.id.et_login_note)).setText(MhssStubServer.smsCode(phone));
        root.findViewById(R.id.btn_thirdloginnote_next).performClick();
        // Success ends in a started MainActivity; the toast and the logged-in user are checked
        // only after that.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                && MainActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        UserManager user = UserManager.getInstance();
        assertTrue(user.isLogin());
        assertEquals(phone, user.getCellphone());
        // The name comes from BaseApplication.realName set before the step, not from anything
        // typed.
        assertEquals("沈五", user.getName());
    }

    @Test
    public void aThirdPartySignInIsBoundToTheFoundAccountAfterConfirming() throws Exception {
        TestServer.serve("{}");
        LoginAccounts.logout();
        String phone = LoginAccounts.newPhone();
        // the ID card step found the account (its phone, name, number) for this third-party sign-in
        BaseApplication.openId = "openid-wx-02";
        BaseApplication.unionId = "union-02";
        BaseApplication.thirdPartyType = "wx";
        BaseApplication.cellphone = phone;
        BaseApplication.realName = "金八";
        BaseApplication.idcard = "370303198606061234";
        BaseApplication.username = "u" + phone;
        BaseApplication.sfszmm = "0";

        LoginActivity login = open();
        // showThirdPhone adds its fragment under the tag RegisterFragmentOne, the tag looked up
        // below.
        login.showThirdPhone();
        shadowOf(Looper.getMainLooper()).idle();
        View root = step(login, "RegisterFragmentOne").getView();
        // Same masking as in the retrieval test: the found account's phone and name are shown, not
        // typed.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) root.findViewById(R.id.tv_login_cellphone)).getText().toString());
        assertEquals("金八", ((TextView) root.findViewById(R.id.tv_name)).getText().toString());

        // the code goes out as the step opens
        Button send = root.findViewById(R.id.btn_third_sendnote);
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null && send.getText().toString().endsWith("s"));
        ((EditText) root.findViewById(R.id.et_third_inputnote)).setText(MhssStubServer.smsCode(phone));
        root.findViewById(R.id.btn_third_next).performClick();
        // After the code is accepted the step asks in a dialog before binding; the message names
        // the sign-in type, here the one set as wx.
        TestServer.waitFor(() -> cn.com.solvovex.mhsc.CardsUi.dialogMessage() != null && cn.com.solvovex.mhsc.CardsUi.dialogMessage().contains("绑定"));
        assertTrue(cn.com.solvovex.mhsc.CardsUi.dialogMessage().contains("微信"));
        // Confirming binds the sign-in and logs on to the found account, which opens the main
        // screen.
        cn.com.solvovex.mhsc.CardsUi.clickPositive();
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                && MainActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        UserManager user = UserManager.getInstance();
        assertTrue(user.isLogin());
        assertEquals(phone, user.getCellphone());
        // The logged-in user's ID number is the one the ID card step left in
        // BaseApplication.idcard.
        assertEquals("370303198606061234", user.getIdcard());
    }

    @Test
    public void theRegistrationPhoneStepCreatesTheAccount() throws Exception {
        TestServer.serve("{}");
        LoginAccounts.logout();
        String phone = LoginAccounts.newPhone();
        // the name, ID number and password steps before this one
        BaseApplication.username = "r" + phone;
        BaseApplication.password = "reg98765";
        BaseApplication.realName = "孔三";
        BaseApplication.idcard = "370303198707071111";

        LoginActivity login = open();
        // showRegisterThree adds its fragment under the tag RetrieveFragmentThree; the username,
        // password, name and ID number set above are what it registers with.
        login.showRegisterThree();
        shadowOf(Looper.getMainLooper()).idle();
        View root = step(login, "RetrieveFragmentThree").getView();
        ((EditText) root.findViewById(R.id.et_register_phone)).setText(phone);
        Button send = root.findViewById(R.id.btn_register_sendcode);
        send.performClick();
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null && send.getText().toString().endsWith("s"));
        ((EditText) root.findViewById(R.id.et_register_code)).setText(MhssStubServer.smsCode(phone));
        root.findViewById(R.id.btn_registerthree_next).performClick();
        // Once RegisterFragmentFour is added the account exists and the user is logged in, and the
        // username and password set before the step work for logon.
        TestServer.waitFor(() -> step(login, "RegisterFragmentFour") != null);
        UserManager user = UserManager.getInstance();
        assertTrue(user.isLogin());
        assertEquals(phone, user.getCellphone());
        assertTrue(LoginAccounts.logonWorks(login, "r" + phone, "reg98765"));
    }

    @Test
    public void aRefusedRegistrationCodeShowsTheServersMessage() throws Exception {
        String phone = LoginAccounts.newPhone();
        // The send-code endpoint answers this phone with errorCode 1 and an errorText; the step
        // shows that text unchanged as its toast.
        TestServer.serve("{\"common/sms/sendYZMSMS\":[{\"cellphone\":\"" + phone
                + "\",\"errorCode\":\"1\",\"errorText\":\"该手机号已注册\"}]}");
        LoginActivity login = open();
        login.showRegisterThree();
        shadowOf(Looper.getMainLooper()).idle();
        View root = step(login, "RetrieveFragmentThree").getView();
        ((EditText) root.findViewById(R.id.et_register_phone)).setText(phone);
        root.findViewById(R.id.btn_register_sendcode).performClick();
        TestServer.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVerifiedFaceLogsThePersonOn() throws Exception {
        String id = "370303199606061234";
        // Canned replies for the face certification of this ID number, and for the customer state
        // and function list the login loads before the main screen opens.
        TestServer.serve("{"
                + "\"common/businessHandle/certifyZhimaCert\":[{\"sfzhm\":\"" + id + "\",\"biz_no\":\"zm002\",\"url\":\"https://certify.example/zm002\"}],"
                + "\"common/system/getCustomerState\":[{\"data\":{\"customerstate\":\"ptyh\",\"customerid\":\"c11\"}}],"
                + "\"common/system/getFunctionList\":[{\"commonfunlist\":[],\"allfunlist\":[]}]"
                + "}");
        LoginAccounts.logout();
        String phone = LoginAccounts.newPhone();
        LoginAccounts.register(Robolectric.buildActivity(BaseActivity.class).setup().get(), phone, "杨七", id);
        // Camera and storage are granted up front, so the face step meets no permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.application).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        LoginActivity login = open();
        // The register callback swaps in the face login step, checked by its toolbar title below.
        login.onRegisterClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = step(login, "FaceLoginFragment").getView();
        assertEquals("人脸识别登录", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        ((android.widget.CheckBox) root.findViewById(R.id.cb_yszc)).setChecked(true);
        // With the consent box ticked but no ID number typed, the tap stops at the prompt for one.
        root.findViewById(R.id.btn_login_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.et_login_account)).setText(id);
        ((EditText) root.findViewById(R.id.et_name)).setText("杨七");
        // The face check answers with the status set here. The finally block puts NOT_VERIFIED
        // back because the status is shared static state that would carry into later tests.
        com.alipay.mobile.android.verify.sdk.ServiceFactory.setResultStatus("9000");
        try {
            root.findViewById(R.id.btn_login_login).performClick();
            TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                    && MainActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        } finally {
            com.alipay.mobile.android.verify.sdk.ServiceFactory.setResultStatus(
                    com.alipay.mobile.android.verify.sdk.ServiceFactory.NOT_VERIFIED);
        }
        UserManager user = UserManager.getInstance();
        assertTrue(user.isLogin());
        assertEquals(phone, user.getCellphone());
        // The logged-in user is the account registered with this ID number, reached without its
        // phone being typed.
        assertEquals(id, user.getIdcard());
    }

    /**
     * Looks up a step by the tag LoginActivity added it under; it returns null until the step is
     * added, which the waits above rely on.
     */
    private static Fragment step(LoginActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
