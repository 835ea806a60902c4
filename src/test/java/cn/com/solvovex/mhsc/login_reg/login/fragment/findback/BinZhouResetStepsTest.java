/*
 * Tests the Binzhou reset step fragments one at a time inside GetBackActivity. open() scripts the
 * stub so that task t01 of the new process names the fragment under test through androiduiclass.
 * It also adds any extra endpoint answers given in more, logs an account in and waits for that
 * fragment's view. Each test drives the step's buttons and then checks what the screen shows or
 * what the stub recorded for completeTask. answer() turns a callback-based AccountApi request into
 * a blocking call, and hasRow scans the recorded request rows.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.findback;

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
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackActivity;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.weex_support.ui.PictureSelectActivity;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binzhou's password reset steps, each opened by GetBackActivity as the server's process names it:
 * the SMS check of the phone on file, the ID-card photos and the new phone.
 */
@RunWith(RobolectricTestRunner.class)
public class BinZhouResetStepsTest {

    /**
     * Runs after every test, failed ones included, since open() logs an account in each time.
     */
    @After
    public void logout() {
        LoginAccounts.logout();
    }

    /**
     * more is pasted right after the getCurrentTpid entry inside the same JSON object, so it must
     * be empty or begin with a comma, as the SMS tests' getRegisteredCustomerInfo entry does.
     */
    private static GetBackActivity open(String piid, Class<?> step, String more) throws Exception {
        TestServer.serve("{"
                + "\"secure/businessHandle/doNewProcess\":[{\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"t01\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"t01\",\"type\":\"ut\","
                + "\"androiduiclass\":\"" + step.getName() + "\"}}]" + more
                + "}");
        // A bare BaseActivity is built only to hand LoginAccounts.login an activity.
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(login, LoginAccounts.newPhone(), "毛一", "371603199101011234");
        // Built last, once the script and the login are in place, then awaited until step() is an
        // instance of the requested class with a view.
        GetBackActivity page = Robolectric.buildActivity(GetBackActivity.class).setup().get();
        TestServer.waitFor(() -> step.isInstance(step(page)) && step(page).getView() != null);
        return page;
    }

    @Test
    public void theSmsStepChecksTheCodeSentToThePhoneOnFile() throws Exception {
        String phone = LoginAccounts.newPhone();
        // The customer-info answer gives the phone on file, which the step shows and sends the
        // code to.
        GetBackActivity page = open("bzp1", GetBackBinZhouBySmsFragment.class,
                ",\"common/retrievePassword/getRegisteredCustomerInfo\":[{\"sjhm\":\"" + phone + "\",\"xm\":\"毛二\"}]");
        View root = step(page).getView();
        assertEquals("重置密码", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        TestServer.waitFor(() -> ((TextView) root.findViewById(R.id.tv_phone)).length() > 0);
        // The phone is shown masked as its first three characters, four stars, then everything
        // from index 7. For example, 13800001234 shows as 138****1234.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) root.findViewById(R.id.tv_phone)).getText().toString());
        root.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null
                && ((TextView) root.findViewById(R.id.btn_send)).getText().toString().endsWith("s"));
        ((EditText) root.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(phone));
        root.findViewById(R.id.btn_next).performClick();
        // The wait on piid bzp1 ensures the request was recorded before the flowpath check. The
        // two hasRow calls look at rows separately, so each holds if any row matches.
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "bzp1"));
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
    }

    @Test
    public void cancellingTheCodeRequestLetsThePersonAskAgain() throws Exception {
        String phone = LoginAccounts.newPhone();
        GetBackActivity page = open("bzp4", GetBackBinZhouBySmsFragment.class,
                ",\"common/retrievePassword/getRegisteredCustomerInfo\":[{\"sjhm\":\"" + phone + "\",\"xm\":\"毛二\"}]");
        View root = step(page).getView();
        TestServer.waitFor(() -> ((TextView) root.findViewById(R.id.tv_phone)).length() > 0);
        // a server that does not answer keeps the loading dialog up until the person cancels it
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The base URL static is saved, pointed at the silent socket, and restored in finally
            // so later requests reach the stub again.
            String server = BaseApplication.mhssUrl;
            BaseApplication.mhssUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/mhss/";
            try {
                root.findViewById(R.id.btn_send).performClick();
                // While the request is pending, the send button must refuse clicks.
                assertFalse(root.findViewById(R.id.btn_send).isClickable());
                // Cancelling the latest dialog must give the button back; the wait below fails the
                // test if it stays disabled.
                ShadowDialog.getLatestDialog().cancel();
                TestServer.waitFor(() -> root.findViewById(R.id.btn_send).isClickable());
            } finally {
                BaseApplication.mhssUrl = server;
            }
        }
    }

    @Test
    public void theIdCardStepShowsTheTipAndWantsBothPhotos() throws Exception {
        GetBackActivity page = open("bzp2", GetBackBinZhouIdCardFragment.class,
                ",\"common/retrievePassword/fwdSmsfzUTC\":[{\"tsxx\":\"请拍摄本人身份证\"}]");
        View root = step(page).getView();
        TestServer.waitFor(() -> "请拍摄本人身份证".equals(((TextView) root.findViewById(R.id.tv_tips)).getText().toString()));
        // Finishing with no photos must stop on the front-photo message, shown as a dialog.
        root.findViewById(R.id.btn_finish).performClick();
        assertEquals("请拍摄身份证正面照片", CardsUi.dialogMessage());
        // a tap on a photo slot opens the picture picker
        while (shadowOf(page).getNextStartedActivity() != null) {
        }
        root.findViewById(R.id.img_front).performClick();
        assertEquals(PictureSelectActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Cancel is expected to complete the task with flowpath goabort for process bzp2. The wait
        // keys on flowpath and the assertion on piid.
        root.findViewById(R.id.tv_cancel).performClick();
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "goabort"));
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "bzp2"));
    }

    @Test
    public void theNewPhoneIsSavedWithItsCode() throws Exception {
        // No extra endpoint answers are needed for this step.
        GetBackActivity page = open("bzp3", GetBackBinZhouNewPhoneFragment.class, "");
        // the reset's first step named the account
        String account = UserManager.getInstance().getUsername();
        // A non-null answer means checkLogonName for process bzp3 and the logged-in user's name
        // came back with the success code.
        assertTrue(answer(a -> AccountApi.getInstance(page).checkLogonName("bzp3", account, a)) != null);
        View root = step(page).getView();
        assertEquals("重置密码", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        root.findViewById(R.id.btn_send).performClick();
        // Sending with the new-phone field empty must stop on this toast.
        assertEquals("手机号码不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        String phone = LoginAccounts.newPhone();
        ((EditText) root.findViewById(R.id.et_phone_new)).setText(phone);
        root.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null
                && ((TextView) root.findViewById(R.id.btn_send)).getText().toString().endsWith("s"));
        ((EditText) root.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(phone));
        root.findViewById(R.id.btn_finish).performClick();
        // Finishing asks for confirmation in a dialog. Only after its positive button is
        // completeTask for bzp3 expected at the stub.
        TestServer.waitFor(() -> CardsUi.dialogMessage() != null);
        CardsUi.clickPositive();
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "bzp3"));
        // The saved number is checked through getUserInfo's raw text, matched exactly as
        // "cellphone":"<phone>".
        assertTrue(answer(a -> AccountApi.getInstance(page).getUserInfo(a)).contains("\"cellphone\":\"" + phone + "\""));
    }

    /**
     * Lets a test pass any AccountApi call as a lambda that takes the callback to report to.
     */
    private interface Request {
        void send(HttpCallbacks.ResultCallback answer);
    }

    /** The body of a successful answer, else null. */
    private static String answer(Request request) {
        // One-element arrays let the anonymous callback, which can only capture effectively final
        // locals, hand its result back.
        String[] body = new String[1];
        boolean[] done = new boolean[1];
        request.send(new HttpCallbacks.ResultCallback() {
            @Override
            public void onResult(Response response, String text) {
                // Keeps the text only when the error code equals SUCCESS_CODE; any other code
                // leaves null.
                body[0] = HttpCallbacks.SUCCESS_CODE.equals(response.getErrorCode()) ? text : null;
                done[0] = true;
            }

            @Override
            public void onFailure(Response response) {
                // A failure leaves body null and only marks done, so the wait below ends.
                done[0] = true;
            }
        });
        TestServer.waitFor(() -> done[0]);
        return body[0];
    }

    /**
     * Returns the fragment currently filling llayout_container, where GetBackActivity shows the
     * step.
     */
    private static Fragment step(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    /**
     * Returns true on the first row whose field equals value, and false for an empty list. Calling
     * value.equals means a row missing the field (null) never matches.
     */
    private static boolean hasRow(List<Map<String, Object>> rows, String field, String value) {
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(field))) {
                return true;
            }
        }
        return false;
    }
}
