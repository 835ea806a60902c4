/*
 * Starts identity certification for the logged-in user, or sends a user who is not logged in to
 * the login screen instead.
 */
package cn.com.solvovex.mhsc.models.certify.auth;

import android.content.Intent;

import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.identify.activity.IdentifyActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

/**
 * 本人身份认证：以登录人的身份证号和姓名打开身份认证（选择认证方式后认证），需要登录
 */
public class CertifyHelper {

    /**
     * @param certType 认证类别
     * @param title    功能名称
     */
    public static void start(BaseActivity activity, int certType, String title) {
        UserManager user = new UserManager(activity);
        // Without a login there is no ID number or name to send, so login opens and the call ends;
        // the caller must start again after the user logs in.
        if (!user.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // certType is passed as a decimal string; for example, 3 becomes "3".
        IdentifyActivity.startWithIdCard(activity, user.getIdcard(), String.valueOf(certType), user.getName());
    }
}
