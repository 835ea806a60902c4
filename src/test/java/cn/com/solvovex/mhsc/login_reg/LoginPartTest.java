/*
 * Drives two login-side screens under Robolectric. The registration test installs the FLOW script
 * on the stub server and logs out. It then clicks from the login fragment to the face-login
 * fragment, and from there to RegActivity. It rebuilds RegActivity from the captured intent and
 * walks the phone step and then the password step. Before each step it waits until the fragment
 * filling llayout_container is the expected class and has a view. The city test serves nothing and
 * checks the first list row and the result intent against Flavor.current(). step() is the shared
 * lookup for whichever step fragment currently fills the container.
 */
package cn.com.solvovex.mhsc.login_reg;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.login_reg.login.activity.ChosecityLoginActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegActivity;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegBindPhoneFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegUserNamePasswordFragment;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login part: registration as a logged-out person meets it, from the login screen through the
 * server's process (RegActivity: the phone step, the password step, the end), and the city choice of
 * the login flow.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPartTest {

    /** The server's registration process zc: the phone step, the password step, the end. */
    private static final String FLOW = "{"
            + "\"secure/businessHandle/doNewProcess\":[{\"pdid\":\"zc\",\"data\":{\"piid\":\"zcp1\",\"tpid\":\"zc01\"}}],"
            + "\"secure/businessHandle/getCurrentTpid\":["
            + "{\"tpid\":\"zc01\",\"data\":{\"piid\":\"zcp1\",\"tpid\":\"zc01\",\"type\":\"ut\",\"androiduiclass\":\"" + RegBindPhoneFragment.class.getName() + "\"}},"
            + "{\"tpid\":\"zc02\",\"data\":{\"piid\":\"zcp1\",\"tpid\":\"zc02\",\"type\":\"ut\",\"androiduiclass\":\"" + RegUserNamePasswordFragment.class.getName() + "\"}},"
            + "{\"tpid\":\"zcend5\",\"data\":{\"piid\":\"zcp1\",\"tpid\":\"zcend5\",\"type\":\"end\"}}],"
            + "\"secure/businessHandle/completeTask\":[{\"curtpid\":\"zc01\",\"data\":{\"tpid\":\"zc02\"}},"
            + "{\"curtpid\":\"zc02\",\"data\":{\"tpid\":\"zcend5\"}}]"
            + "}";

    @Test
    public void aLoggedOutPersonRegistersFromTheLoginScreen() throws Exception {
        // The script is served before any screen is built, so the registration's process calls
        // find their answers. In FLOW, completing zc01 answers zc02, and completing zc02 answers
        // zcend5, whose type is end.
        TestServer.serve(FLOW);
        // Clears any login an earlier test in the same process may have left, so the screens start
        // logged out.
        LoginAccounts.logout();
        // setup() runs create, start and resume; the controller is kept so the finally block can
        // tear the screen down.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            // 立即注册 leads to the face login, whose own 立即注册 starts the registration process
            LoginActivity login = screen.get();
            login.getSupportFragmentManager().findFragmentByTag("LoginFragment").getView()
                    .findViewById(R.id.txt_login_register).performClick();
            // Runs the main looper's queued work so the fragment shown by the first click exists
            // and can be found by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            login.getSupportFragmentManager().findFragmentByTag("FaceLoginFragment").getView()
                    .findViewById(R.id.tv_toolbar_right).performClick();
            // Robolectric only records the started intent rather than switching screens, so the
            // test reads it and checks it names RegActivity.
            Intent started = shadowOf(login).getNextStartedActivity();
            assertEquals(RegActivity.class.getName(), started.getComponent().getClassName());
            // RegActivity is built by hand from that same intent so it gets whatever extras the
            // face-login screen put on it.
            RegActivity reg = Robolectric.buildActivity(RegActivity.class, started).setup().get();

            // The step's class comes from androiduiclass in the getCurrentTpid answer, so the wait
            // needs both the right class in the container and its inflated view.
            TestServer.waitFor(() -> step(reg) instanceof RegBindPhoneFragment && step(reg).getView() != null);
            // piid is a static on RegActivity, so it shows the process id the stub returned for
            // doNewProcess.
            assertEquals("zcp1", RegActivity.piid);
            View phoneStep = step(reg).getView();
            assertEquals("注册", ((TextView) phoneStep.findViewById(R.id.label_toolbar_center)).getText().toString());
            // no phone typed: the step's own message
            phoneStep.findViewById(R.id.btn_next).performClick();
            assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

            String phone = LoginAccounts.newPhone();
            ((EditText) phoneStep.findViewById(R.id.et_phone)).setText(phone);
            Button send = phoneStep.findViewById(R.id.btn_send);
            send.performClick();
            // The code is ready once the stub holds one for this phone and the send button's text
            // ends with "s".
            TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null && send.getText().toString().endsWith("s"));
            ((EditText) phoneStep.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(phone));
            phoneStep.findViewById(R.id.btn_next).performClick();

            // After next, completeTask for zc01 answers zc02, so the password fragment replaces
            // the phone fragment.
            TestServer.waitFor(() -> step(reg) instanceof RegUserNamePasswordFragment && step(reg).getView() != null);
            View passwordStep = step(reg).getView();
            ((EditText) passwordStep.findViewById(R.id.et_password)).setText("reg12345");
            ((EditText) passwordStep.findViewById(R.id.et_ensure_password)).setText("reg12345");
            passwordStep.findViewById(R.id.btn_next).performClick();

            // the end step closes the registration with the new account in place
            TestServer.waitFor(reg::isFinishing);
            assertEquals("zcend5", RegActivity.currentTpid);
            // The second check uses a password off by its last digit, so an assertion that passed
            // for any password would fail here.
            assertTrue(LoginAccounts.passwordOfProcess(reg, "zcp1", "reg12345"));
            assertFalse(LoginAccounts.passwordOfProcess(reg, "zcp1", "reg12346"));
        } finally {
            // Takes the login screen through pause, stop and destroy even when an assertion above
            // throws.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void loginCityChoiceListsTheCitiesAndReturnsThePick() {
        // No stub is served for this test; the rows are checked only against Flavor.current().
        ChosecityLoginActivity activity = Robolectric.buildActivity(ChosecityLoginActivity.class).setup().get();
        assertEquals("城市选择", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        ListView list = activity.findViewById(R.id.list);
        // populateItems makes the ListView create its row views without a layout pass, so
        // getChildAt(0) is not null.
        shadowOf(list).populateItems();
        assertTrue(list.getCount() >= 1);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_city_name);
        assertEquals(Flavor.current().getCityName(), name.getText().toString());

        // Tapping row 0 is expected to finish the screen with result code 1 and extras cityCode
        // and cityName. Since row 0 holds the flavor's city, both extras must equal
        // Flavor.current()'s id and name.
        shadowOf(list).performItemClick(0);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(Flavor.current().getCityId(), data.getStringExtra("cityCode"));
        assertEquals(Flavor.current().getCityName(), data.getStringExtra("cityName"));
    }

    /**
     * Returns whatever fragment fills llayout_container, where the current step is shown. Any
     * activity that is not a FragmentActivity makes the cast throw ClassCastException.
     */
    private static Fragment step(Activity activity) {
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.llayout_container);
    }
}
