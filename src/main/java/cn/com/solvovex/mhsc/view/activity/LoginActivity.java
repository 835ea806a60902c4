/*
 * Runs the login, registration, password-retrieval and account-binding screens as fragments that
 * share the single container R.id.fg_longin_activity. Each fragment reports progress through a
 * listener interface that this activity implements, and the activity decides how the next fragment
 * is shown: added on top with a back-stack entry, swapped in with replace, or shown after clearing
 * the stack. onCreate must run first, because it creates fragmentManager and reads autoRegister,
 * which every callback and initView rely on. The flows that end in success open MainActivity and
 * finish this activity, and Back either pops one fragment step or leaves for MainActivity.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.fragment.login.FaceLoginFragment;
import cn.com.solvovex.mhsc.view.fragment.login.LoginFragment;
import cn.com.solvovex.mhsc.view.fragment.login.LoginFragmentDifferent;
import cn.com.solvovex.mhsc.view.fragment.login.LoginFragmentInputPassword;
import cn.com.solvovex.mhsc.view.fragment.login.LoginFragmentName;
import cn.com.solvovex.mhsc.view.fragment.login.LoginFragmentNote;
import cn.com.solvovex.mhsc.view.fragment.login.LoginFragmentSetPassword;
import cn.com.solvovex.mhsc.view.fragment.login.PhoneLoginFragment;
import cn.com.solvovex.mhsc.view.fragment.login.RegisterFragmentFour;
import cn.com.solvovex.mhsc.view.fragment.login.RegisterFragmentOne;
import cn.com.solvovex.mhsc.view.fragment.login.RegisterFragmentThree;
import cn.com.solvovex.mhsc.view.fragment.login.RegisterFragmentTwo;
import cn.com.solvovex.mhsc.view.fragment.login.RetrieveFragmentOne;
import cn.com.solvovex.mhsc.view.fragment.login.RetrieveFragmentThree;
import cn.com.solvovex.mhsc.view.fragment.login.RetrieveFragmentTwo;
import cn.com.solvovex.mhsc.view.fragment.login.ThirdLoginIDCardFragment;
import cn.com.solvovex.mhsc.view.fragment.login.ThirdLoginYzmFragment;
import cn.com.solvovex.mhsc.view.fragment.login.ThirdPhoneFragment;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * The class implements many fragment listener interfaces, so each hosted fragment can drive
 * navigation without knowing about the other fragments.
 */
public class LoginActivity extends BaseActivity implements LoginFragmentName.NameStepListener,
        LoginFragmentNote.VerifyListener, LoginFragmentSetPassword.SetPasswordListener,
        ThirdLoginIDCardFragment.IdCardListener, RegisterFragmentFour.RegisterFinishListener,
        RegisterFragmentOne.RegisterOneListener, RegisterFragmentTwo.RegisterTwoListener,
        RegisterFragmentThree.RegisterListener, RetrieveFragmentOne.RetrieveOneListener,
        RetrieveFragmentTwo.RetrieveSuccessListener, ThirdPhoneFragment.BindCallback,
        LoginFragmentDifferent.DifferentListener, LoginFragment.BindCallback,
        LoginFragmentInputPassword.InputPasswordListener, LoginFragmentDifferent.DifferentNavListener,
        LoginFragment.PhoneLoginCallback, PhoneLoginFragment.ToolbarRightListener, LoginFragment.RegisterCallback {

    private final static String TAG = LoginActivity.class.getSimpleName();

    /**
     * Assigned in initView, which onCreate calls, so every callback below depends on onCreate
     * having run before it.
     */
    FragmentManager fragmentManager;
    /**
     * Points at the LoginFragment built by initView or onToolbarRightClick; the other methods that
     * create a LoginFragment do not update it.
     */
    private LoginFragment loginFragment;
    private ThirdLoginIDCardFragment idCardFragment;

    /**
     * Comes from the "autoRegister" intent extra and defaults to false; it is passed to
     * LoginFragment through setFromRegister.
     */
    private boolean autoRegister = false;

    /**
     * Installs the first LoginFragment without a back-stack entry, so it is the bottom screen and
     * a Back press never pops it.
     */
    private void initView() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        loginFragment = new LoginFragment();
        loginFragment.setFromRegister(autoRegister);
        fragmentTransaction.add(R.id.fg_longin_activity, loginFragment, "LoginFragment");
        fragmentTransaction.commit();
    }

    /**
     * Adds the ID-card binding step on top of the current fragment, so a Back press returns to the
     * screen underneath it.
     */
    @Override
    public void onBindRequired() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        idCardFragment = new ThirdLoginIDCardFragment();
        fragmentTransaction.add(R.id.fg_longin_activity, idCardFragment, "ThirdLoginIDCardFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Copies the profile held in BaseApplication's static fields into UserManager and marks the
     * user as logged in. It then opens MainActivity and finishes, so the registration fragments
     * are gone after this call.
     */
    @Override
    public void onRegisterFinish() {
        //1. 保存注册后自动生成的信息，2. 自动跳回主界面
        LogUtils.debug(TAG, "register success, save user info");
        UserManager userManager = new UserManager(this);
        userManager.setUsername(BaseApplication.username);
        userManager.setName(BaseApplication.realName);
        userManager.setIdcard(BaseApplication.idcard);
        userManager.setCellphone(BaseApplication.cellphone);
        userManager.setLogin(true);

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override//清空回退栈，回到登录页面
    public void onBindCancel() {
        // Pops the back-stack entry with id 0 and every entry above it. The pop is asynchronous,
        // so the replace committed below runs after it and leaves a fresh LoginFragment with an
        // empty back stack; this one gets no setFromRegister call.
        fragmentManager.popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fg_longin_activity, new LoginFragment(), "LoginFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void showRetrieveOne() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_longin_activity, new RetrieveFragmentOne(), "RetrieveFragmentOne");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showRegisterTwo() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_longin_activity, new RegisterFragmentTwo(), "RegisterFragmentTwo");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onRegisterSuccess() {
        // Adds the final registration step without a back-stack entry, so a Back press does not
        // remove it on its own.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_longin_activity, new RegisterFragmentFour(), "RegisterFragmentFour");
        fragmentTransaction.commit();
    }

    @Override
    public void showThirdPhone() {

        // The step is added over the current fragment and recorded, so Back returns to the
        // previous step.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_longin_activity, ThirdPhoneFragment.newInstance(), "RegisterFragmentOne");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    @Override//返回登录界面
    public void onToolbarRightClick() {
        // Replace removes every fragment in the container, and no back-stack entry is recorded, so
        // older entries in the stack stay as they are. A new LoginFragment gets the current
        // autoRegister value.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        loginFragment = new LoginFragment();
        loginFragment.setFromRegister(autoRegister);
        fragmentTransaction.replace(R.id.fg_longin_activity, loginFragment, "LoginFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void showLoginNote() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LoginFragmentNote loginFragmentNote = new LoginFragmentNote();
        fragmentTransaction.add(R.id.fg_longin_activity, loginFragmentNote, "LoginFragmentNote");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showThirdLoginYzm() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_longin_activity, new ThirdLoginYzmFragment(), "ThirdLoginYzmFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showRegisterThree() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_longin_activity, new RegisterFragmentThree(), "RetrieveFragmentThree");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void replaceSetPassword() {
        // Unlike the add calls, replace hides the current fragment's view; the back-stack entry
        // lets a Back press bring it back.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fg_longin_activity, new LoginFragmentSetPassword(), "LoginFragmentSetPassword");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showRetrieveTwo() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_longin_activity, new RetrieveFragmentTwo(), "RetrieveFragmentTwo");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();


    }

    @Override
    public void goToMainAndFinish() {

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public void onVerifySuccess() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_longin_activity, new RetrieveFragmentThree(), "RetrieveFragmentThree");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onRegisterClick() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fg_longin_activity, new FaceLoginFragment(), "FaceLoginFragment");
        fragmentTransaction.commit();

    }

    @Override
    public void onNoteVerifySuccess() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_longin_activity, new LoginFragmentSetPassword(), "LoginFragmentSetPassword");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * super is never called. With an empty back stack it opens MainActivity and finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() != 0) { //如果还有回退栈，回退fragmentManager
            fragmentManager.popBackStack();
        } else {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保护截屏
        getWindow().setFlags(WindowManager.LayoutParams. FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // autoRegister has to be read before initView, which passes it to the first LoginFragment.
        autoRegister = intent.getBooleanExtra("autoRegister", false);
        // Sets the JPush alias for this device; the callback only logs when the result code is 0
        // and ignores every other code.
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                if (code == 0) {
                    Logger.info(TAG, "清除推送账号成功");
                }
            }
        });
        initView();

        UserManager userManager = new UserManager(this);
        //如果已经登录，到主界面
        if (userManager.isLogin()) {
            Intent intent1 = new Intent(this, MainActivity.class);
            startActivity(intent1);
        }

    }

    @Override
    protected void onDestroy() {
        // The secure flag is cleared from this activity's window when it is destroyed.
        super.onDestroy();
        LogUtils.debug(TAG, "--->onDestroy");
        //取消保护截屏
        getWindow().clearFlags(WindowManager.LayoutParams. FLAG_SECURE);

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug(TAG, "--->onPause");
    }

    @Override
    public void showLoginDifferent() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only the exact string "0" in sfszmm leads to the set-password step. Null or any other
        // value shows LoginFragmentDifferent. Either way the swap goes on the back stack.
        if ("0".equals(BaseApplication.sfszmm)) {
            fragmentTransaction.replace(R.id.fg_longin_activity, new LoginFragmentSetPassword(), "LoginFragmentSetPassword");
        } else {
            fragmentTransaction.replace(R.id.fg_longin_activity, new LoginFragmentDifferent(), "LoginFragmentDifferent");
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onPhoneLoginClick() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fg_longin_activity, new PhoneLoginFragment(), "PhoneLoginFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void showLoginFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fg_longin_activity, new LoginFragment(), "LoginFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBindSuccess() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }
}
