package cn.com.solvovex.mhsc.models_zaozhuang.auth.guard;

import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

/**
 * Runs an action only for a logged-in user. Without a login it opens LoginActivity instead and
 * drops the action; the user starts it again after logging in.
 */
public class LoginGuard {

    private LoginGuard() {
    }

    /**
     * @return whether the action ran
     */
    public static boolean check(Context context, Runnable action) {
        if (!new UserManager(context).isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        action.run();
        return true;
    }

    /**
     * Same as check, for a screen that wants a detail opened after the login test.
     */
    public static boolean runAfterLogin(Context context, Runnable action) {
        return check(context, action);
    }

    /**
     * Same as check.
     */
    public static boolean checkLogin(Context context, Runnable action) {
        return check(context, action);
    }
}
