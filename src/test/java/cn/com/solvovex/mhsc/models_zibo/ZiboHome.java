package cn.com.solvovex.mhsc.models_zibo;

import android.content.Intent;

import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.base.function.register.function.FunctionRegister;

import static org.robolectric.Shadows.shadowOf;

/**
 * Taps a ziBo function register entry on a home screen, as its tile does, and returns the screen it
 * starts (waiting while the entry's task asks the backend stand-in first).
 */
public final class ZiboHome {

    private ZiboHome() {
    }

    /** Logs a new account on as the login screen does; undo with logout. */
    public static void login(BaseActivity home) {
        CardsLogin.login(home);
    }

    public static void logout() {
        UserManager.getInstance().setLogin(false);
    }

    /**
     * FileProvider keeps the folders it resolved for an authority in a static cache, and each test
     * has folders of its own: a test that shares a file forgets the earlier test's folders first.
     */
    public static void forgetSharedFolders() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps opener, waits for the item picker it shows (after any loading) and picks the row at index. */
    public static void pick(android.view.View opener, int index) {
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        cn.com.solvovex.mhsc.CardsUi.click(opener);
        TestServer.waitFor(() -> {
            android.app.AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest != before && !(latest instanceof android.app.ProgressDialog) && latest.isShowing();
        });
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(index);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps a payment entry of the register while logged in: the server starts flow pdid as piid,
     * whose step s01 is the trustee payment host. Returns the host's intent. Serving the step's
     * data afterwards forgets the account, so the caller logs in again.
     */
    public static Intent tapPayment(String funId, String pdid, String piid) throws java.io.IOException {
        TestServer.serve("{\"secure/businessHandle/doNewProcess\":[{\"pdid\":\"" + pdid + "\",\"data\":{\"piid\":\"" + piid
                + "\",\"tpid\":\"s01\"}}],\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"" + piid + "\",\"data\":{\"piid\":\""
                + piid + "\",\"tpid\":\"s01\",\"type\":\"ut\",\"androiduiclass\":\""
                + cn.com.solvovex.mhsc.models.bank.activity.TrusteeBankActivity.class.getName() + "\"}}]}");
        BaseActivity home = org.robolectric.Robolectric.buildActivity(BaseActivity.class).setup().get();
        login(home);
        return tap(funId, home);
    }

    public static Intent tap(String funId, BaseActivity home) {
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if (funId.equals(function.getFunId())) {
                function.onClick(null, home);
                TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no function " + funId);
    }
}
