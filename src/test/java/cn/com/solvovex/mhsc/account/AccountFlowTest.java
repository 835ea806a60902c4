/*
 * Drives registration and login through the app's AccountApi, BusinessRequests and HttpClient
 * against the stub server. Each call is handed an Answer, which records whichever callback fires
 * and is waited on through TestServer.waitFor. setUp seeds one secure card-progress path and opens
 * a LoginActivity as context. It also makes a fresh phone and user name for each test. The flows
 * depend on call order: the code is sent before it is checked and checked before saveLogonName,
 * and logon must succeed before getUserInfo and the secure query can use its tokens.
 */
package cn.com.solvovex.mhsc.account;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import stubserver.MhssStubServer;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Registration and login through the app's own AccountApi / BusinessRequests / HttpClient against the
 * backend stand-in, in the order the screens call them: the phone step of registration (RegBindPhoneFragment:
 * send, then check the code), the user name step (RegUserNamePasswordFragment: saveLogonName), then
 * LoginFragment (logon, then getUserInfo) and a secure/ query.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * Identity numbers matched by sfzhm in DATA; the secure query for ID_B must return exactly its
     * one record.
     */
    private static final String ID_A = "370303199001011234";
    private static final String ID_B = "370303198502025678";
    /**
     * One request path mapped to its list of records, in the {"path": [records...]} form that
     * TestServer.serve takes.
     */
    private static final String DATA = "{\"secure/businessQuery/gCardProgress\":["
            + "{\"sfzhm\":\"" + ID_A + "\",\"jdmc\":\"制卡中\"},{\"sfzhm\":\"" + ID_B + "\",\"jdmc\":\"已领卡\"}]}";

    private BaseActivity activity;
    /** Unique per test: app singletons (UserManager, HttpClient) outlive a test. */
    private String phone;
    /**
     * Built from phone, so it is unique per test too; a name used a second time is refused by
     * saveLogonName, as registrationChecksTheSmsCode shows.
     */
    private String name;

    @Before
    public void setUp() throws Exception {
        // The first serve starts the stub server and later ones reload it, which per TestServer
        // leaves no accounts, so each test registers its own.
        TestServer.serve(DATA);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String n = String.valueOf(System.nanoTime());
        // Puts the last 8 digits of the nanosecond clock after 138, giving 11 digits; a clock
        // value ending in 12345678 gives 13812345678.
        phone = "138" + n.substring(n.length() - 8);
        name = "u" + phone;
    }

    @Test
    public void registrationChecksTheSmsCode() throws Exception {
        // The same piid links the send, check and saveLogonName steps of one registration.
        String piid = "zc" + phone;
        Answer sent = new Answer();
        AccountApi.getInstance(activity).sendRegVerifycode(piid, phone, sent);
        assertTrue(sent.await().ok);
        // Reads the code the stub server generated for this phone, so the test can enter it as a
        // user would.
        String code = MhssStubServer.smsCode(phone);
        assertEquals(6, code.length());

        Answer wrong = new Answer();
        // Picks a code that cannot equal the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        AccountApi.getInstance(activity).checkRegVerifycode(piid, phone, code.equals("000000") ? "111111" : "000000", wrong);
        assertFalse(wrong.await().ok);
        assertEquals("验证码错误", wrong.error);

        Answer right = new Answer();
        AccountApi.getInstance(activity).checkRegVerifycode(piid, phone, code, right);
        assertTrue(right.await().ok);

        Answer saved = new Answer();
        AccountApi.getInstance(activity).saveLogonName(piid, name, "abc12345", saved);
        assertTrue(saved.await().ok);

        // the account now exists: a second registration may not take its name
        Answer taken = new Answer();
        // Only the piid differs from the saved registration, so the refusal comes from the reused
        // name.
        AccountApi.getInstance(activity).saveLogonName(piid + "b", name, "xyz98765", taken);
        assertFalse(taken.await().ok);
    }

    @Test
    public void loginGivesTheTokenForSecureQueries() throws Exception {
        register("abc12345");

        // not logged in here: the stored token (if any) is not the server's
        Answer early = new Answer();
        BusinessRequests.queryCardProgressSecure(activity, false, ID_A, early);
        assertFalse(early.await().ok);
        assertEquals("请重新登录", early.error);

        Answer refused = new Answer();
        // The password differs only in its last digit, so this refusal shows the password is
        // checked and not just the name.
        AccountApi.getInstance(activity).logon(name, "abc12346", refused);
        assertFalse(refused.await().ok);

        Answer login = new Answer();
        AccountApi.getInstance(activity).logon(name, "abc12345", login);
        assertTrue(login.await().ok);
        JSONObject reply = new JSONObject(login.body);
        // The logon reply's tokens must be the ones UserManager now holds, because the secure
        // calls below rely on the stored tokens.
        assertEquals(reply.getString("shorttoken"), UserManager.getInstance().getShortToken());
        assertEquals(reply.getString("longtoken"), UserManager.getInstance().getLongtoken());
        assertEquals("true", reply.getString("isstrongpassword"));

        Answer user = new Answer();
        AccountApi.getInstance(activity).getUserInfo(user);
        assertTrue(user.await().ok);
        JSONObject data = new JSONObject(user.body).getJSONObject("data");
        assertEquals(name, data.getString("username"));
        assertEquals(phone, data.getString("cellphone"));

        Answer progress = new Answer();
        // The secure query that failed before logon now succeeds and is filtered down to ID_B's
        // single record.
        BusinessRequests.queryCardProgressSecure(activity, false, ID_B, progress);
        assertTrue(progress.await().ok);
        JSONArray ds = new JSONObject(progress.body).getJSONArray("ds");
        assertEquals(1, ds.length());
        assertEquals("已领卡", ds.getJSONObject(0).getString("jdmc"));
    }

    @Test
    public void anEmptyReplyStillAnswersTheListener() throws Exception {
        // an HTTP 200 with no body: the listener hears of it instead of waiting forever
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system pick a free port, and a response length of -1 tells HttpServer to
        // send no body at all.
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            Answer answer = new Answer();
            HttpClient.newInstance(activity).request("http://127.0.0.1:" + empty.getAddress().getPort() + "/mhss/x", null, answer);
            assertFalse(answer.await().ok);
            assertEquals("服务器数据错误", answer.error);
        } finally {
            // Stopped in finally so the server is shut down even when an assertion fails.
            empty.stop(0);
        }
    }

    /** The registration steps, as in registrationChecksTheSmsCode. */
    private void register(String password) {
        String piid = "zc" + phone;
        Answer sent = new Answer();
        AccountApi.getInstance(activity).sendRegVerifycode(piid, phone, sent);
        assertTrue(sent.await().ok);
        Answer checked = new Answer();
        AccountApi.getInstance(activity).checkRegVerifycode(piid, phone, MhssStubServer.smsCode(phone), checked);
        assertTrue(checked.await().ok);
        Answer saved = new Answer();
        AccountApi.getInstance(activity).saveLogonName(piid, name, password, saved);
        assertTrue(saved.await().ok);
    }

    /** One answer, as HttpCallbacks or ResponseDealer hand it over on the main thread. */
    private static class Answer extends HttpCallbacks.ResultCallback implements ResponseDealer.DealResponseListener {
        /**
         * finish sets done last, after ok, body and error, and await polls it on the main looper
         * while replies arrive on other threads.
         */
        boolean done;
        boolean ok;
        String body;
        String error;

        /**
         * Runs the main looper until a callback has fired, failing after 30 seconds through
         * TestServer.waitFor.
         */
        Answer await() {
            TestServer.waitFor(() -> done);
            return this;
        }

        @Override
        public void onResult(Response response, String body) {
            // A parsed reply counts as ok only when its error code equals
            // HttpCallbacks.SUCCESS_CODE; the body is kept either way.
            finish(HttpCallbacks.SUCCESS_CODE.equals(response.getErrorCode()), body, response.getErrorText());
        }

        @Override
        public void onFailure(Response response) {
            finish(false, null, response.getErrorText());
        }

        @Override
        public void onSuccess(String response) {
            finish(true, response, null);
        }

        @Override
        public void onError(String errorText, String response) {
            finish(false, response, errorText);
        }

        @Override
        public void onException(Exception e, String message, String detail) {
            // The detail is stored as the body and the message as the error, so tests can assert
            // on the message.
            finish(false, detail, message);
        }

        private void finish(boolean ok, String body, String error) {
            this.ok = ok;
            this.body = body;
            this.error = error;
            done = true;
        }
    }
}
