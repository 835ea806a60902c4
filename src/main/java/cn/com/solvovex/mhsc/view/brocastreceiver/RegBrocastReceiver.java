/*
 * Forwards the piid and tpid extras of a received broadcast to the login fragment that built this
 * receiver. Each constructor sets one of the three fields, and onReceive checks them in a fixed
 * order to pick the target.
 */
package cn.com.solvovex.mhsc.view.brocastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.mhsc.view.fragment.login.FaceLoginFragment;
import cn.com.solvovex.mhsc.view.fragment.login.LoginFragment;
import cn.com.solvovex.mhsc.view.fragment.login.PhoneLoginFragment;

/**
 * 注册流程结束时发出的 "reglogin" 广播（带 piid、tpid）的接收者：
 * 交给创建它的登录页，按 piid 取用户信息并登录。
 */
public class RegBrocastReceiver extends BroadcastReceiver {
    private LoginFragment loginFragment;
    private FaceLoginFragment faceLoginFragment;
    private PhoneLoginFragment phoneLoginFragment;

    public RegBrocastReceiver(LoginFragment fragment) {
        this.loginFragment = fragment;
    }

    public RegBrocastReceiver(FaceLoginFragment fragment) {
        this.faceLoginFragment = fragment;
    }

    public RegBrocastReceiver(PhoneLoginFragment fragment) {
        this.phoneLoginFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Either extra is null when the sender left it out, and the fragment receives it
        // unchanged.
        String piid = intent.getStringExtra("piid");
        String tpid = intent.getStringExtra("tpid");
        // The first non-null field wins. With the constructors shown only one is ever set, so the
        // else branch serves the phone login fragment.
        if (loginFragment != null) {
            loginFragment.loadUserByToken(piid, tpid);
        } else if (faceLoginFragment != null) {
            faceLoginFragment.handleAuthResult(piid, tpid);
        } else {
            phoneLoginFragment.verifyAndLogin(piid, tpid);
        }
    }
}
