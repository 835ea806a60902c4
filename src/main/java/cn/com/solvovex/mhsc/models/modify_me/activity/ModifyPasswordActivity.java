/*
 * Lets a signed-in user change their password. Three fields take input from a custom keyboard
 * built in onCreate, and a watcher grades the new password as it is typed through
 * getPasswordStrength and setStrengthIndicator. The modify button runs modifyPassword, which
 * validates the input and then sends the request through PasswordModifier. Flavor checks decide
 * which request is sent and what follows success. Under the taiAn flavor, the stored
 * strong-password flag and the passwordChanged field are shared by the success callback, the back
 * icon in onClick and onKeyDown, which refuse to leave while the flag reads "false" and no change
 * has succeeded.
 */
package cn.com.solvovex.mhsc.models.modify_me.activity;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.user.password.PasswordModifier;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.henley.safekeyboard.SafeKeyboard;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    public static String TAG = "Debug_" + ModifyPasswordActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_repeat_new_password)
    EditText et_repeat_new_password;
    @BindView(R.id.include_password_progress)
    LinearLayout include_password_progress;
    @BindView(R.id.btn_modify_password)
    Button btn_modify_password;
    @BindView(R.id.tv_password_weak)
    TextView pwWeakTv;
    @BindView(R.id.tv_password_mid)
    TextView pwMidTv;
    @BindView(R.id.tv_password_great)
    TextView pwGreatTv;
    @BindView(R.id.iv_password_weak)
    ImageView pwWeakIv;
    @BindView(R.id.iv_password_mid)
    ImageView pwMidIv;
    @BindView(R.id.iv_password_great)
    ImageView pwGreatIv;
    //软键盘
    @BindView(R.id.keyboardview)
    KeyboardView keyboardView;


    /**
     * Holds the strong-password flag: onClick and onKeyDown read it, and it is set to "true" after
     * a successful change under the taiAn flavor.
     */
    UserManager preferences = new UserManager(context);
    /**
     * Set only in the taiAn success callback; once true, the back checks in onClick and onKeyDown
     * let the user leave whatever the stored flag says.
     */
    private boolean passwordChanged = false;

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. First the old, new
     * and repeat values are checked against BaseApplication.nameRegex, then new must equal
     * repeat, then the strength must be at least 2. Only then is a request sent.
     */
    private void modifyPassword() {
        final String oldPassword = et_old_password.getText().toString();
        final String newPassword = et_new_password.getText().toString();
        String repeatNewPassword = et_repeat_new_password.getText().toString();
        if (!oldPassword.matches(BaseApplication.nameRegex)) {
            ToastUtils.with(ModifyPasswordActivity.this).show("旧密码格式不正确！");
            return;
        }
        if (!newPassword.matches(BaseApplication.nameRegex)) {
            ToastUtils.with(ModifyPasswordActivity.this).show("新密码格式不正确！");
            return;
        }
        if (!repeatNewPassword.matches(BaseApplication.nameRegex)) {
            ToastUtils.with(ModifyPasswordActivity.this).show("确认密码格式不正确！");
            return;
        }
        if (!newPassword.equals(repeatNewPassword)) {
            ToastUtils.with(ModifyPasswordActivity.this).show("两次密码输入不一致！");
            return;
        }
        if (getPasswordStrength(newPassword) < 2) {
            ToastUtils.showToast(context, "密码强度过低，请设置8位及以上并同时包含字母数字的密码组合!");
            return;
        }
        // Disabled before the asynchronous request so repeated taps cannot send it twice; every
        // success and error callback below makes it clickable again.
        btn_modify_password.setClickable(false);
        // The weiFang flavor sends the change through modifyUserInfo and every other flavor uses
        // modifyPassword; both take the same old and new values and the same callback shape.
        if (Flavor.weiFang.match()) {
            PasswordModifier passwordModifier = new PasswordModifier(ModifyPasswordActivity.this);
            passwordModifier.modifyUserInfo(oldPassword, newPassword, new PasswordModifier.PasswordCallback() {
                @Override
                public void onSuccess(Response response) {
                    btn_modify_password.setClickable(true);
                    // Only error code "0" counts as success; any other code just re-enables the
                    // button and leaves the screen open with no message from this method.
                    if (response.getErrorCode().equals("0")) {
                        ToastUtils.with(ModifyPasswordActivity.this).show("修改成功！");
                        finish();
                    }
                }

                @Override
                public void onError(Response response) {
                    btn_modify_password.setClickable(true);
                }
            });
        } else {
            PasswordModifier passwordModifier = new PasswordModifier(ModifyPasswordActivity.this);
            passwordModifier.modifyPassword(oldPassword, newPassword, new PasswordModifier.PasswordCallback() {
                @Override
                public void onSuccess(Response response) {
                    btn_modify_password.setClickable(true);
                    if (response.getErrorCode().equals("0")) {
                        ToastUtils.with(ModifyPasswordActivity.this).show("修改成功！");
                        // Under taiAn the stored flag and passwordChanged are set before finish,
                        // so the back checks no longer block.
                        if (Flavor.taiAn.match()) {
                            preferences.setIsStrongPassword("true");
                            passwordChanged = true;
                        }
                        finish();
                    }
                }

                @Override
                public void onError(Response response) {
                    btn_modify_password.setClickable(true);
                }
            });
        }

    }


    /**
     * Each of the three levels is drawn on its own: true gives it the selected background and
     * black text, false the normal background and grey text. The watcher passes at most one true,
     * e.g. (false, true, false) for a medium password.
     */
    private void setStrengthIndicator(boolean weakSelected, boolean midSelected, boolean greatSelected) {
        if (weakSelected) {
            pwWeakIv.setBackgroundResource(R.drawable.bg_password_weak_selected);
            pwWeakTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            pwWeakIv.setBackgroundResource(R.drawable.bg_password_weak_normal);
            pwWeakTv.setTextColor(getResources().getColor(R.color.txt_grey));
        }

        if (midSelected) {
            pwMidIv.setBackgroundResource(R.drawable.bg_password_mid_selected);
            pwMidTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            pwMidIv.setBackgroundResource(R.drawable.bg_password_mid_normal);
            pwMidTv.setTextColor(getResources().getColor(R.color.txt_grey));
        }

        if (greatSelected) {
            pwGreatIv.setBackgroundResource(R.drawable.bg_password_great_selected);
            pwGreatTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            pwGreatIv.setBackgroundResource(R.drawable.bg_password_great_normal);
            pwGreatTv.setTextColor(getResources().getColor(R.color.txt_grey));
        }
    }

    //返回值说明：1：弱 2：中 3：强
    public int getPasswordStrength(String pwd) {
        if ("".equals(pwd)) {
            return 0;
        }
        //少于8位或某一类的纯字符串
        if (pwd.length() < 8) {
            return 1;
        }
        if (pwd.matches("\\d*")) {
            return 1;
        }
        if (pwd.matches("[a-zA-Z]+")) {
            return 1;
        }
        if (pwd.matches("\\W+$")) {
            return 1;
        }

        //数字+字母或数字+符号或字母+符号
        if (pwd.matches("\\D*")) {
            return 2;
        }
        // A match means there are no letters or underscores, only digits mixed with non-word
        // characters.
        if (pwd.matches("[\\d\\W]*")) {
            return 2;
        }
        // A match means only word characters, so letters or underscores with digits and no
        // symbols.
        if (pwd.matches("\\w*")) {
            return 2;
        }

        //数字+字母+符号
        if (pwd.matches("[\\w\\W]*")) {
            return 3;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Handles both the back icon and the submit button, which onCreate registers with this
        // listener.
        switch (v.getId()) {
            case R.id.iv_back:
                // Under taiAn, with the stored flag "false" and no successful change on this
                // screen, the toast is shown and break skips finish; this is the same rule
                // onKeyDown applies to the back key.
                if (Flavor.taiAn.match()) {
                    if ("false".equals(preferences.getIsStrongPassword()) && !passwordChanged) {
                        ToastUtils.showMessage("监测到您当前密码安全级别过低，为保证您的账号安全请修改密码后继续使用APP!");
                        break;
                    }
                }
                finish();
                break;
            case R.id.btn_modify_password:
                modifyPassword();
                break;
            default:
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays while
        // passwords are being entered.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_modify_password);
        // Binding must come before every use of the @BindView fields below.
        ButterKnife.bind(this);
        BaseApplication.getInstance().readPackageName();
        toolbar.setBackgroundResource(R.mipmap.bg_toolbar);
        // Shows the strength indicator row, which the watcher on the new-password field keeps
        // updated.
        include_password_progress.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        iv_back.setVisibility(View.VISIBLE);
        btn_modify_password.setOnClickListener(this);

        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves the indicator as it was; otherwise the computed strength picks
                // the single level to highlight.
                if (s == null || "".equals(s.toString())
                        || et_new_password.getText() == null || "".equals(et_new_password.getText())) {

                } else {
                    et_new_password.setClickable(true);
                    // Example: typing "abc12345" yields 2, so only the middle level is selected.
                    int strength = getPasswordStrength(s.toString());
                    switch (strength) {
                        case 0:
                            //默认、空
                            setStrengthIndicator(false, false, false);
                            break;
                        case 1:
                            //弱
                            setStrengthIndicator(true, false, false);
                            break;
                        case 2:
                            //中
                            setStrengthIndicator(false, true, false);
                            break;
                        case 3:
                            //强
                            setStrengthIndicator(false, false, true);
                            break;
                        default:
                            setStrengthIndicator(false, false, false);
                            break;
                    }
                }
            }
        });

        //软键盘
        final SafeKeyboard.d safeKeyboardBuilder = SafeKeyboard.y(this);
        // The builder receives all three password fields and keyboardView, and j() then yields the
        // one keyboard instance that every field's touch and focus listener below shares.
        safeKeyboardBuilder.o(false);
        safeKeyboardBuilder.p(false);
        safeKeyboardBuilder.k(et_old_password);
        safeKeyboardBuilder.k(et_new_password);
        safeKeyboardBuilder.k(et_repeat_new_password);
        safeKeyboardBuilder.n(keyboardView);
        safeKeyboardBuilder.m(5);
        safeKeyboardBuilder.l(2);

        final SafeKeyboard keyboard = safeKeyboardBuilder.j();
        et_old_password.setOnTouchListener(new com.henley.safekeyboard.a_2(keyboard, 5));
        // The same pattern is wired on each of the three fields: the field losing focus calls p()
        // and the field gaining focus calls H() on the shared keyboard.
        et_old_password.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                keyboard.p();
            } else {
                keyboard.H();
            }
        });
        et_new_password.setOnTouchListener(new com.henley.safekeyboard.a_2(keyboard, 5));
        et_new_password.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                keyboard.p();
            } else {
                keyboard.H();
            }
        });
        et_repeat_new_password.setOnTouchListener(new com.henley.safekeyboard.a_2(keyboard, 5));
        et_repeat_new_password.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                keyboard.p();
            } else {
                keyboard.H();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-icon rule in onClick: under taiAn, while the stored flag is "false" and
        // no change has succeeded here, the toast is shown and super.onKeyDown is skipped so the
        // back key does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && Flavor.taiAn.match()) {
            if ("false".equals(preferences.getIsStrongPassword()) && !passwordChanged) {
                ToastUtils.showMessage("监测到您当前密码安全级别过低，为保证您的账号安全请修改密码后继续使用APP!");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
