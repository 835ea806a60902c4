/*
 * Logs an agent in through GsLoginActivity against a stub server that provides the SYSTEMTYPE
 * codes, the customer state and an empty function list. The test registers a fresh account through
 * LoginAccounts and fills the login form. It shows that a missing system choice is refused, picks
 * the second system in a dialog, and then logs in. Success is read from the started MainActivity
 * intent and from the CityStore and UserManager singletons. That state is shared, so an @After
 * hook logs out after each test.
 */
package cn.com.solvovex.mhsc.models_gansu.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Agent login (GsLoginActivity): the system is picked from the server's SYSTEMTYPE list, the account
 * and password are checked, then the customer state and the functions load and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GsLoginTest {

    /**
     * Two SYSTEMTYPE codes, so the picker lists two items. The customer-state reply carries the
     * customer id that the login stores.
     */
    private static final String DATA = "{"
            + "\"common/businessQuery/getCode\":[{\"dmbh\":\"SYSTEMTYPE\",\"code\":\"gr\",\"content\":\"个人系统\",\"type\":0},"
            + "{\"dmbh\":\"SYSTEMTYPE\",\"code\":\"jb\",\"content\":\"经办系统\",\"type\":1}],"
            + "\"common/system/getCustomerState\":[{\"data\":{\"customerstate\":\"jbr\",\"customerid\":\"c9\"}}],"
            + "\"common/system/getFunctionList\":[{\"commonfunlist\":[],\"allfunlist\":[]}]"
            + "}";

    @After
    public void logout() {
        // Runs after each test, a failing one included, so no logged-in user carries over into the
        // next test.
        LoginAccounts.logout();
    }

    @Test
    public void thePickedSystemAndThePasswordLogTheAgentOn() throws Exception {
        TestServer.serve(DATA);
        // Logging out before registering makes the test start with no user, whatever ran before
        // it.
        LoginAccounts.logout();
        // The login account used below is this registered phone with "u" in front of it.
        String phone = LoginAccounts.newPhone();
        LoginAccounts.register(Robolectric.buildActivity(BaseActivity.class).setup().get(), phone, "冯经办", "620102198001011234");

        GsLoginActivity page = Robolectric.buildActivity(GsLoginActivity.class).setup().get();
        assertEquals("经办人登录", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        ((EditText) page.findViewById(R.id.et_login_account)).setText("u" + phone);
        ((EditText) page.findViewById(R.id.hint_login_password)).setText(LoginAccounts.PASSWORD);

        // no system picked yet
        page.findViewById(R.id.btn_login_login).performClick();
        assertEquals("请选择系统", ShadowToast.getTextOfLatestToast());

        // The codes load asynchronously, so each attempt taps the role field again and checks the
        // newest dialog, until one is showing with both codes. Dialogs left over from earlier
        // attempts are ignored.
        TestServer.waitFor(() -> {
            page.findViewById(R.id.tv_role).performClick();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            return picker != null && picker.isShowing() && picker.getListView() != null
                    && picker.getListView().getCount() == 2;
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second code. The choice takes effect on the positive button, and idling
        // the looper runs what that click posted before the label is read.
        shadowOf(picker).clickOnItem(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("经办系统", ((TextView) page.findViewById(R.id.tv_role)).getText().toString());

        page.findViewById(R.id.btn_login_login).performClick();
        // The main screen starts only after the asynchronous login replies arrive. The wait uses
        // peek, which leaves the intent in the queue for the get that follows.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("login", main.getStringExtra("type"));
        // The customer id from getCustomerState ends up in CityStore, and the registered name ends
        // up in UserManager.
        assertEquals("c9", CityStore.getInstance(page).getCustomerId());
        UserManager user = UserManager.getInstance();
        assertTrue(user.isLogin());
        assertEquals("冯经办", user.getName());
    }
}
