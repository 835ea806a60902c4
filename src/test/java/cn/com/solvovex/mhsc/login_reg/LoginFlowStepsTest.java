/*
 * Exercises steps of server-driven login flows hosted by GetBackActivity, RegActivity and
 * ThridLoginActivity, plus the RegSuccessActivity end screen. Most tests serve a one-step process
 * through flow, log a fresh account on through LoginAccounts, build the host, wait with step until
 * the named fragment has its view, then type into and click its views. They check toasts or the
 * requests MhssStubServer recorded. The retrieval test instead chains three served steps through
 * completeTask answers and afterwards checks which password the account takes. call and body turn
 * an asynchronous AccountApi request into a plain return value by polling until its callback has
 * run.
 */
package cn.com.solvovex.mhsc.login_reg;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegSuccessActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.ThridLoginActivity;
import cn.com.solvovex.mhsc.login_reg.login.fragment.findback.GetBackBySmsFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.findback.GetBackModifyPhoneFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegIdentityChangePhoneFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegChooseIdentifyWayFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegSelectSocialCardZZFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegUserNamePasswordFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.thrid_login.ThridLoginSmsFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.thrid_login.ThrodLoginBindPhoneFragment;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.modify_password.fragment.ModifyPasswordFragment;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Steps of the server-driven login flows, each opened by its host as the server's process names
 * it: password retrieval from the login screen, logged out, through its SMS and new-password steps, and
 * its new-phone step (GetBackActivity), registration's password,
 * identity-way, card and phone-change steps (RegActivity) and third-party login's SMS and
 * phone-binding steps (ThridLoginActivity); and the screen shown when a registration ends (RegSuccessActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowStepsTest {

    /**
     * After each test the shared login flag is cleared, since most tests log an account on.
     */
    @After
    public void logout() {
        LoginAccounts.logout();
    }

    /** The process stand-in: a new process piid whose current step is the fragment step. */
    private static String flow(String piid, Class<?> step, String more) {
        // getCurrentTpid names step's class as the ut step's androiduiclass, which the host turns
        // into the fragment it shows. more follows the second entry, so it must be empty or begin
        // with a comma.
        return "{"
                + "\"secure/businessHandle/doNewProcess\":[{\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"t01\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"t01\",\"type\":\"ut\","
                + "\"androiduiclass\":\"" + step.getName() + "\"}}]" + more
                + "}";
    }

    @Test
    public void aLoggedOutPersonRetrievesThePasswordFromTheLoginScreen() throws Exception {
        String phone = LoginAccounts.newPhone();
        // Shared start of each step's data object; it ends on the opening quote of androiduiclass,
        // so each use appends the class name and a closing quote.
        String step = "{\"piid\":\"zhp1\",\"type\":\"ut\",\"androiduiclass\":\"";
        // getCurrentTpid rows carry a tpid key and completeTask rows a curtpid key. Together they
        // chain zbzhmm01 (SMS step) to zbzhmm05 (new password) to zhmmend6, whose type end closes
        // the flow.
        TestServer.serve("{"
                + "\"secure/businessHandle/doNewProcess\":[{\"pdid\":\"zbzhmm\",\"data\":{\"piid\":\"zhp1\",\"tpid\":\"zbzhmm01\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":["
                + "{\"tpid\":\"zbzhmm01\",\"data\":" + step + GetBackBySmsFragment.class.getName() + "\",\"tpid\":\"zbzhmm01\"}},"
                + "{\"tpid\":\"zbzhmm05\",\"data\":" + step + ModifyPasswordFragment.class.getName() + "\",\"tpid\":\"zbzhmm05\"}},"
                + "{\"tpid\":\"zhmmend6\",\"data\":{\"piid\":\"zhp1\",\"tpid\":\"zhmmend6\",\"type\":\"end\"}}],"
                + "\"secure/businessHandle/completeTask\":[{\"curtpid\":\"zbzhmm01\",\"data\":{\"tpid\":\"zbzhmm05\"}},"
                + "{\"curtpid\":\"zbzhmm05\",\"data\":{\"tpid\":\"zhmmend6\"}}],"
                + "\"common/retrievePassword/getRegisteredCustomerInfo\":[{\"sjhm\":\"" + phone + "\",\"xm\":\"褚二\",\"sfzhm\":\"370303199101011234\"}]"
                + "}");
        BaseActivity any = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Registered only, not logged on, because the retrieval starts from the login screen of
        // someone logged out.
        LoginAccounts.register(any, phone, "褚二", "370303199101011234");
        // The controller is kept so the finally block can take the login screen through pause,
        // stop and destroy.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            LoginActivity login = screen.get();
            login.getSupportFragmentManager().findFragmentByTag("LoginFragment").getView()
                    .findViewById(R.id.txt_login_getpassword).performClick();
            // The click must have started GetBackActivity, and that same intent builds the page,
            // so the page gets whatever extras the login screen put on it.
            Intent started = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
            assertEquals(GetBackActivity.class.getName(), started.getComponent().getClassName());
            GetBackActivity page = Robolectric.buildActivity(GetBackActivity.class, started).setup().get();

            TestServer.waitFor(() -> step(page) instanceof GetBackBySmsFragment && step(page).getView() != null);
            View root = step(page).getView();
            assertEquals("找回密码", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
            // the code goes out as soon as the phone on file is known (the countdown runs)
            TestServer.waitFor(() -> ((TextView) root.findViewById(R.id.txt_phone)).length() > 0
                    && ((TextView) root.findViewById(R.id.btn_send)).getText().toString().endsWith("s"));
            // Masked with four stars here: 13912345678 shows as 139****5678.
            assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) root.findViewById(R.id.txt_phone)).getText().toString());
            assertEquals("褚二", ((TextView) root.findViewById(R.id.txt_name)).getText().toString());
            ((EditText) root.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(phone));
            // The issued code plus next completes zbzhmm01, which the served chain answers with
            // the password step.
            root.findViewById(R.id.btn_next).performClick();

            TestServer.waitFor(() -> step(page) instanceof ModifyPasswordFragment && step(page).getView() != null);
            View password = step(page).getView();
            ((EditText) password.findViewById(R.id.et_new_password)).setText("got12345");
            ((EditText) password.findViewById(R.id.et_repeat_new_password)).setText("got12345");
            // Both boxes hold the same new password, so the change goes through and the chain
            // moves to the end step.
            password.findViewById(R.id.btn_modify_password).performClick();

            // the end step closes the retrieval; the account now takes the new password only
            TestServer.waitFor(page::isFinishing);
            // currentTpid is static on GetBackActivity, so it can still be read once the page is
            // finishing; it must hold the end step's tpid.
            assertEquals("zhmmend6", GetBackActivity.currentTpid);
            assertTrue(LoginAccounts.logonWorks(page, "u" + phone, "got12345"));
            // The old password must now be refused, showing the change replaced it.
            assertFalse(LoginAccounts.logonWorks(page, "u" + phone, LoginAccounts.PASSWORD));

            // a second retrieval left at its first step reports that step, not the first one's end
            GetBackActivity again = Robolectric.buildActivity(GetBackActivity.class).setup().get();
            // A page built without the login screen's intent still lands on the SMS step, because
            // the served process begins at zbzhmm01.
            TestServer.waitFor(() -> step(again) instanceof GetBackBySmsFragment && step(again).getView() != null);
            again.finish();
            // getBackTpid, also static, must hold the step this second page was left at, not the
            // first run's end tpid.
            assertEquals("zbzhmm01", GetBackActivity.getBackTpid);
        } finally {
            // Runs even when an assertion fails, so the login screen is torn down before later
            // tests.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void registrationSetsThePasswordOfTheNewAccount() throws Exception {
        TestServer.serve(flow("zcp9", RegUserNamePasswordFragment.class, ""));
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The logged-on account supplies the session; the process itself is zcp9 from the served
        // flow.
        LoginAccounts.login(login, LoginAccounts.newPhone(), "卫三", "370303199202021234");
        RegActivity page = Robolectric.buildActivity(RegActivity.class).setup().get();
        // the phone step before this one (RegBindPhoneFragment) bound the new phone to the process
        String phone = LoginAccounts.newPhone();
        // call returns true only when the answer's error code is SUCCESS_CODE, so a failed send
        // stops the test here.
        assertTrue(call(a -> AccountApi.getInstance(page).sendRegVerifycode("zcp9", phone, a)));
        // Checks the code the stub server issued for that phone in the send just above.
        assertTrue(call(a -> AccountApi.getInstance(page).checkRegVerifycode("zcp9", phone, MhssStubServer.smsCode(phone), a)));

        TestServer.waitFor(() -> step(page) instanceof RegUserNamePasswordFragment && step(page).getView() != null);
        View root = step(page).getView();
        assertEquals("注册", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        ((EditText) root.findViewById(R.id.et_password)).setText("reg12345");
        ((EditText) root.findViewById(R.id.et_ensure_password)).setText("reg12354");
        // reg12345 against reg12354 differs, so next stops at the mismatch toast.
        root.findViewById(R.id.btn_next).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.et_ensure_password)).setText("reg12345");
        root.findViewById(R.id.btn_next).performClick();
        // Waiting for completeTask means the password was saved before the checks below ask for
        // it.
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zcp9"));
        // passwordOfProcess asks the backend, through verifyAccount, whether zcp9's account takes
        // this password; the near miss below must be refused.
        assertTrue(LoginAccounts.passwordOfProcess(page, "zcp9", "reg12345"));
        assertFalse(LoginAccounts.passwordOfProcess(page, "zcp9", "reg12346"));
    }

    @Test
    public void thirdPartyLoginChecksTheCodeAndConfirmsTheBinding() throws Exception {
        String phone = LoginAccounts.newPhone();
        // This flow's customer info comes from common/getRegisteredCustomerInfo with cellphone and
        // name fields, not the sjhm and xm of the retrieval endpoint.
        TestServer.serve(flow("dsp1", ThridLoginSmsFragment.class,
                ",\"common/getRegisteredCustomerInfo\":[{\"cellphone\":\"" + phone + "\",\"name\":\"蒋四\"}]"));
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The account logged on uses the same phone the served customer info names.
        LoginAccounts.login(login, phone, "蒋四", "370303199303031234");

        // thirdpartType is given as an extra; its value must reappear in the binding dialog
        // checked below.
        ThridLoginActivity page = Robolectric.buildActivity(ThridLoginActivity.class,
                new android.content.Intent(login, ThridLoginActivity.class).putExtra("thirdpartType", "QQ")).setup().get();
        TestServer.waitFor(() -> step(page) instanceof ThridLoginSmsFragment && step(page).getView() != null);
        View root = step(page).getView();
        assertEquals("第三方登录", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        // The phone is known and the countdown runs before any click, so the step sent the code on
        // its own.
        TestServer.waitFor(() -> ((TextView) root.findViewById(R.id.txt_phone)).length() > 0
                && ((TextView) root.findViewById(R.id.btn_send)).getText().toString().endsWith("s"));
        // Five stars, as on the registration SMS step: 13912345678 shows as 139*****5678.
        assertEquals(phone.substring(0, 3) + "*****" + phone.substring(7), ((TextView) root.findViewById(R.id.txt_phone)).getText().toString());
        assertEquals("蒋四", ((TextView) root.findViewById(R.id.txt_name)).getText().toString());

        ((EditText) root.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(phone));
        root.findViewById(R.id.btn_next).performClick();
        // A correct code leads to a confirmation dialog about binding, and the task is only
        // completed after its positive button is pressed.
        TestServer.waitFor(() -> CardsUi.dialogMessage() != null && CardsUi.dialogMessage().contains("绑定"));
        // The dialog text doubles as the failure message, so a wrong text shows up in the report.
        assertTrue(CardsUi.dialogMessage(), CardsUi.dialogMessage().contains("QQ"));
        CardsUi.clickPositive();
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "dsp1"));
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
    }

    @Test
    public void registrationRecordsTheChosenIdentityWay() throws Exception {
        // Rows are served with xh 2 then xh 1, and the assertions below expect them in xh order,
        // so the row served second is shown first.
        TestServer.serve(flow("zcp7", RegChooseIdentifyWayFragment.class,
                ",\"common/commonReg/getRzfs\":[{\"rzfsbh\":\"zmrz\",\"rzfsmc\":\"支付宝认证\",\"xh\":2},"
                        + "{\"rzfsbh\":\"yl\",\"rzfsmc\":\"银联认证\",\"xh\":1,\"tsxx\":\"请选择一种认证方式\"}]"));
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(login, LoginAccounts.newPhone(), "秦八", "370303199707071234");
        RegActivity page = Robolectric.buildActivity(RegActivity.class).setup().get();
        TestServer.waitFor(() -> step(page) instanceof RegChooseIdentifyWayFragment && step(page).getView() != null);
        View root = step(page).getView();
        android.widget.ListView list = root.findViewById(R.id.list_view);
        // Waits for the adapter to hold both ways before the toolbar and rows are read.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("实名认证", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        // Robolectric does not lay out list rows on its own; populateItems makes getChildAt return
        // them.
        org.robolectric.Shadows.shadowOf(list).populateItems();
        assertEquals("银联认证", ((TextView) list.getChildAt(0).findViewById(R.id.tv_way_name)).getText().toString());
        assertEquals("支付宝认证", ((TextView) list.getChildAt(1).findViewById(R.id.tv_way_name)).getText().toString());
        // "next" waits for a row
        assertFalse(root.findViewById(R.id.btn_next).isEnabled());
        // Clicking the second shown row, zmrz, is what enables next.
        list.getChildAt(1).performClick();
        assertTrue(root.findViewById(R.id.btn_next).isEnabled());

        root.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zcp7"));
        List<Map<String, Object>> chosen = MhssStubServer.records("common/commonReg/saveSelectedRzfs");
        // Exactly one saveSelectedRzfs request, carrying the clicked way's code and this process's
        // piid.
        assertEquals(1, chosen.size());
        assertEquals("zmrz", chosen.get(0).get("rzfsbh"));
        assertEquals("zcp7", chosen.get(0).get("piid"));
    }

    @Test
    public void registrationSavesTheCardNumberAgainstTheProcess() throws Exception {
        TestServer.serve(flow("zcp8", RegSelectSocialCardZZFragment.class, ""));
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(login, LoginAccounts.newPhone(), "尤九", "370303199808081234");
        RegActivity page = Robolectric.buildActivity(RegActivity.class).setup().get();
        TestServer.waitFor(() -> step(page) instanceof RegSelectSocialCardZZFragment && step(page).getView() != null);
        View root = step(page).getView();
        ((EditText) root.findViewById(R.id.et_id)).setText("A12345678");
        // Next saves the typed number through saveRegECard against zcp8, then completes the task.
        root.findViewById(R.id.bt_next).performClick();
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zcp8"));
        List<Map<String, Object>> saved = MhssStubServer.records("common/commonReg/saveRegECard");
        assertEquals(1, saved.size());
        // The number is sent as kh exactly as typed.
        assertEquals("A12345678", saved.get(0).get("kh"));
        assertEquals("zcp8", saved.get(0).get("piid"));
    }

    @Test
    public void retrievalBindsANewPhoneToTheAccount() throws Exception {
        TestServer.serve(flow("zhp2", GetBackModifyPhoneFragment.class, ""));
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String phone = LoginAccounts.newPhone();
        LoginAccounts.login(login, phone, "吕五", "370303198303031234");
        GetBackActivity page = Robolectric.buildActivity(GetBackActivity.class).setup().get();
        // the retrieval's first step named the account
        assertTrue(call(a -> AccountApi.getInstance(page).checkLogonName("zhp2", "u" + phone, a)));

        TestServer.waitFor(() -> step(page) instanceof GetBackModifyPhoneFragment && step(page).getView() != null);
        View root = step(page).getView();
        assertEquals("绑定新手机号", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        String newPhone = LoginAccounts.newPhone();
        ((EditText) root.findViewById(R.id.et_phone)).setText(newPhone.substring(1));
        // newPhone without its first digit has ten digits, so send refuses it with a toast before
        // any request.
        CardsUi.click(root.findViewById(R.id.btn_send));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.et_phone)).setText(newPhone);
        CardsUi.click(root.findViewById(R.id.btn_send));
        // The code exists only once the full number was accepted and sent.
        TestServer.waitFor(() -> MhssStubServer.smsCode(newPhone) != null
                && ((TextView) root.findViewById(R.id.btn_send)).getText().toString().endsWith("s"));
        ((EditText) root.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(newPhone));
        // Next checks the new number's code and completes zhp2.
        CardsUi.click(root.findViewById(R.id.btn_next));
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zhp2"));
        // getUserInfo's body must now list the new number as cellphone; body yields "null" on
        // failure, so the check fails instead of throwing.
        assertTrue(body(a -> AccountApi.getInstance(page).getUserInfo(a)).contains("\"cellphone\":\"" + newPhone + "\""));
    }

    @Test
    public void thePhoneChangeStepChecksTheNewNumbersCode() throws Exception {
        TestServer.serve(flow("zcp6", RegIdentityChangePhoneFragment.class, ""));
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(login, LoginAccounts.newPhone(), "施六", "370303198404041234");
        RegActivity page = Robolectric.buildActivity(RegActivity.class).setup().get();
        TestServer.waitFor(() -> step(page) instanceof RegIdentityChangePhoneFragment && step(page).getView() != null);
        View root = step(page).getView();
        assertEquals("更换手机号码", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        String newPhone = LoginAccounts.newPhone();
        ((EditText) root.findViewById(R.id.et_phone)).setText(newPhone);
        // Send asks for a code for the typed new number.
        root.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> MhssStubServer.smsCode(newPhone) != null
                && ((TextView) root.findViewById(R.id.btn_send)).getText().toString().endsWith("s"));
        ((EditText) root.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(newPhone));
        // Save checks that number's code and moves the process on with gonext.
        root.findViewById(R.id.btn_save).performClick();
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zcp6"));
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
    }

    @Test
    public void theRegistrationEndScreenLinksToTheAboutPageAndHandsBackTheProcess() throws Exception {
        // Only queryfuncurl is served; its e_url row supplies the about link's address.
        TestServer.serve("{\"common/businessQuery/queryfuncurl\":[{\"csbh\":\"e_url\",\"url\":\"http://127.0.0.1/about-e.html\"}]}");
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        android.content.Intent ended = new android.content.Intent(login, RegSuccessActivity.class)
                .putExtra("piid", "zcp5").putExtra("tpid", "zcend5");
        // The piid and tpid extras are what the screen must hand back when it closes.
        RegSuccessActivity page = Robolectric.buildActivity(RegSuccessActivity.class, ended).setup().get();
        // The city label shows the current flavor's city name.
        assertEquals(cn.com.solvovex.mhsc.global.Flavor.current().getCityName(),
                ((TextView) page.findViewById(R.id.tv_city)).getText().toString());

        CardsUi.click(page.findViewById(R.id.tv_login_learn_more));
        TestServer.waitFor(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        android.content.Intent about = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        // The about page gets the served url and the title 关于e-人社 as extras.
        assertEquals("http://127.0.0.1/about-e.html", about.getStringExtra("url"));
        assertEquals("关于e-人社", about.getStringExtra("title"));

        CardsUi.click(page.findViewById(R.id.iv_back));
        // Back finishes the screen with RESULT_OK and a result intent carrying the same piid and
        // tpid it was started with.
        assertTrue(page.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(page).getResultCode());
        assertEquals("zcp5", org.robolectric.Shadows.shadowOf(page).getResultIntent().getStringExtra("piid"));
        assertEquals("zcend5", org.robolectric.Shadows.shadowOf(page).getResultIntent().getStringExtra("tpid"));
    }

    @Test
    public void thirdPartyLoginBindsATypedPhoneWithItsCode() throws Exception {
        TestServer.serve(flow("dsp2", ThrodLoginBindPhoneFragment.class, ""));
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(login, LoginAccounts.newPhone(), "曹九", "370303198505051234");
        ThridLoginActivity page = Robolectric.buildActivity(ThridLoginActivity.class,
                new android.content.Intent(login, ThridLoginActivity.class).putExtra("thirdpartType", "Wechat")).setup().get();
        TestServer.waitFor(() -> step(page) instanceof ThrodLoginBindPhoneFragment && step(page).getView() != null);
        View root = step(page).getView();
        // ThrodLoginBindPhoneFragment shares the 第三方登录 toolbar title with the SMS step.
        assertEquals("第三方登录", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        String phone = LoginAccounts.newPhone();
        ((EditText) root.findViewById(R.id.et_phone)).setText(phone);
        root.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null
                && ((TextView) root.findViewById(R.id.btn_send)).getText().toString().endsWith("s"));
        ((EditText) root.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(phone));
        root.findViewById(R.id.btn_next).performClick();
        // Phone and code are in, but with no password next stops at a toast.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.et_passwd)).setText("bind1234");
        // With the password filled, next completes dsp2.
        root.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "dsp2"));
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
    }

    /**
     * The current step: whatever fragment sits in llayout_container, which all three hosts fill
     * here.
     */
    private static Fragment step(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    /**
     * True when any recorded row has field equal to value; rows lacking the field never match
     * because the comparison starts from value.
     */
    private static boolean hasRow(List<Map<String, Object>> rows, String field, String value) {
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(field))) {
                return true;
            }
        }
        return false;
    }

    /**
     * One asynchronous AccountApi request, given the callback it must answer; lets call and body
     * take a lambda.
     */
    private interface Request {
        void send(HttpCallbacks.ResultCallback answer);
    }

    /** The body of a successful answer. */
    private static String body(Request request) {
        // One-element arrays serve as mutable cells, since the anonymous callback can only capture
        // effectively final locals.
        String[] body = new String[1];
        boolean[] done = new boolean[1];
        request.send(new HttpCallbacks.ResultCallback() {
            @Override
            public void onResult(Response response, String text) {
                // Any answer that reaches onResult counts, whatever its error code.
                body[0] = text;
                done[0] = true;
            }

            @Override
            public void onFailure(Response response) {
                done[0] = true;
            }
        });
        // Blocks, polling through TestServer.waitFor, until either callback has run;
        // String.valueOf turns a body left null by onFailure into "null".
        TestServer.waitFor(() -> done[0]);
        return String.valueOf(body[0]);
    }

    private static boolean call(Request request) {
        // state[0] says a callback ran, and state[1] says the answer's error code was
        // SUCCESS_CODE; onFailure leaves state[1] false.
        boolean[] state = new boolean[2];
        request.send(new HttpCallbacks.ResultCallback() {
            @Override
            public void onResult(Response response, String body) {
                state[1] = HttpCallbacks.SUCCESS_CODE.equals(response.getErrorCode());
                state[0] = true;
            }

            @Override
            public void onFailure(Response response) {
                state[0] = true;
            }
        });
        // Returns only after a callback ran, so a request failure reads as false rather than
        // leaving the test waiting on state[1].
        TestServer.waitFor(() -> state[0]);
        return state[1];
    }
}
