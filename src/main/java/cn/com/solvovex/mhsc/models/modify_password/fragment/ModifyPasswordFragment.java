/*
 * Collects a new password twice, checks it and saves it through PasswordService, then moves the
 * flow on. onCreateView binds the views with ButterKnife, creates the service and calls initView.
 * initView wires the two buttons and, for one package name, shows a strength indicator. A
 * TextWatcher feeds each edit through checkPasswordStrength, and its 0–3 result picks which bar
 * updateStrengthIndicator highlights. A submit click runs submitNewPassword, which checks both
 * fields and keeps the button disabled until the save call ends; piid, tpid and activity are
 * inherited from BankBaseFragment.
 */
package cn.com.solvovex.mhsc.models.modify_password.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.process.service.PasswordService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

public class ModifyPasswordFragment extends BankBaseFragment implements View.OnClickListener {
    public static String TAG = "Debug_" + ModifyPasswordFragment.class.getSimpleName();

    @BindView(R.id.btn_modify_password)
    Button btn_modify_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_repeat_new_password)
    EditText et_repeat_new_password;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.include_password_progress)
    LinearLayout include_password_progress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_password_great)
    ImageView pwGreatIv;
    @BindView(R.id.tv_password_great)
    TextView pwGreatTv;

    @BindView(R.id.iv_password_mid)
    ImageView pwMidIv;
    @BindView(R.id.tv_password_mid)
    TextView pwMidTv;

    @BindView(R.id.iv_password_weak)
    ImageView pwWeakIv;
    @BindView(R.id.tv_password_weak)
    TextView pwWeakTv;

    /**
     * Created in onCreateView before initView registers the click listener, so submitNewPassword
     * can rely on it being set.
     */
    private PasswordService presenter;

    private void initView() {
        // Jinan build: toolbar background image and password strength indicator
        if ("cn.com.solvovex.mhsc_jinan".equals(BaseApplication.getInstance().readPackageName())) {
            toolbar.setBackgroundResource(R.mipmap.bg_toolbar);
            include_password_progress.setVisibility(View.VISIBLE);
        }
        // Only the hint changes for Flavor.ziBo; submitNewPassword still validates against
        // BaseApplication.nameRegex.
        if (Flavor.ziBo.match()) {
            et_new_password.setHint("请输入8-16位由数字和字母组成的新密码");
        }
        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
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
                // Empty text returns before any update, so clearing the field leaves the bars as
                // they were last set.
                if (s == null || "".equals(s.toString())) {
                    return;
                }
                if (et_new_password.getText() == null || "".equals(et_new_password.getText())) {
                    return;
                }
                et_new_password.setClickable(true);
                // Strength is computed only for this package name; other builds leave the bars
                // untouched.
                if ("cn.com.solvovex.mhsc_jinan".equals(BaseApplication.getInstance().getPackageName())) {
                    int stayus = checkPasswordStrength(s.toString());
                    // Level 1 lights the weak bar, 2 the middle, 3 the strong one; 0 or any other
                    // value clears all three.
                    switch (stayus) {
                        case 0:// 000
                            updateStrengthIndicator(false, false, false);
                            break;
                        case 1:// 100
                            updateStrengthIndicator(true, false, false);
                            break;
                        case 2:// 010
                            updateStrengthIndicator(false, true, false);
                            break;
                        case 3:// 001
                            updateStrengthIndicator(false, false, true);
                            break;
                        default:
                            updateStrengthIndicator(false, false, false);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Returns 0 for empty, 1 weak, 2 medium, 3 strong, testing patterns in order so the first
     * match wins. "abc123" has 6 characters and is weak by length alone. "abcdefg1" fails the
     * digit-only, letter-only and symbol-only tests, fails \D* because it has a digit and [\d\W]*
     * because it has letters, then matches \w* and gets 2. "abc123!@" fails \w* because of the
     * symbols and reaches 3.
     */
    public int checkPasswordStrength(String password) {
        if ("".equals(password)) {
            return 0;
        }
        // Any password of 6 characters or fewer is weak whatever its mix, so the class tests below
        // only see 7 or more.
        if (password.length() <= 6) {
            return 1;
        }
        if (password.matches("\\d*")) {
            return 1;
        }             //  纯数字密码          弱  100
        if (password.matches("[a-zA-Z]+")) {
            return 1;
        }        //  纯字母密码          弱  100
        if (password.matches("\\W+$")) {
            return 1;
        } //  纯特殊符号密码      弱  100
        if (password.matches("\\D*")) {
            return 2;
        }             //  字母、特殊符号      中  010
        if (password.matches("[\\d\\W]*")) {
            return 2;
        }           //  数字、特殊符号      中  010
        // \w also covers underscore, so "1234567_" skips the earlier tests and is rated medium
        // here.
        if (password.matches("\\w*")) {
            return 2;
        }             //  数字、字母          中  010
        if (password.matches("[\\w\\W]*")) {
            return 3;
        }           //  数字、字母、特殊符号组合  强  001
        return 0; // 000
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_modify_password, container, false);
        // Binding must come before initView, which touches the bound views.
        ButterKnife.bind(this, rootView);
        presenter = new PasswordService(activity);
        initView();
        return rootView;
    }


    private void submitNewPassword() {

        String newPassword = et_new_password.getText().toString();
        String repeatPassword = et_repeat_new_password.getText().toString();
        // Both fields are checked against the format before they are compared, so a format error
        // is reported ahead of a mismatch.
        if (!newPassword.matches(BaseApplication.nameRegex)) {
            ToastUtils.with(activity).show("新密码格式不正确！");
            return;
        }
        if (!repeatPassword.matches(BaseApplication.nameRegex)) {
            ToastUtils.with(activity).show("确认密码格式不正确！");
            return;

        }
        if (!newPassword.equals(repeatPassword)) {
            ToastUtils.with(activity).show("两次密码输入不一致！");
            return;
        }

        // Disabling the button blocks a second submit while the request is pending. onFailure and
        // onCancel enable it again; onSuccess leaves it disabled because nextStep moves the flow
        // on.
        btn_modify_password.setClickable(false);
        presenter.savePassword(newPassword, piid, new HttpCallbacks.ResponseCallback() {

            @Override
            public void onSuccess(Response response, String data) {

                presenter.nextStep(piid, tpid);

            }

            @Override
            public void onFailure(Response response) {

                btn_modify_password.setClickable(true);

            }

            @Override
            public void onCancel() {
                btn_modify_password.setClickable(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify_password:
                submitNewPassword();
                break;
            case R.id.iv_back:
                // Back closes the hosting activity rather than stepping the flow back.
                activity.finish();
                break;
        }
    }

    /**
     * Every call sets all three bars: a true flag gives the selected drawable with black text, a
     * false flag gives the normal drawable with grey text.
     */
    private void updateStrengthIndicator(boolean pwWeak, boolean pwMid, boolean pwGreat) {
        if (pwWeak) {
            pwWeakIv.setBackgroundResource(R.drawable.bg_password_weak_selected);
            pwWeakTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            pwWeakIv.setBackgroundResource(R.drawable.bg_password_weak_normal);
            pwWeakTv.setTextColor(getResources().getColor(R.color.txt_grey));
        }
        if (pwMid) {
            pwMidIv.setBackgroundResource(R.drawable.bg_password_mid_selected);
            pwMidTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            pwMidIv.setBackgroundResource(R.drawable.bg_password_mid_normal);
            pwMidTv.setTextColor(getResources().getColor(R.color.txt_grey));
        }
        if (pwGreat) {
            pwGreatIv.setBackgroundResource(R.drawable.bg_password_great_selected);
            pwGreatTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            pwGreatIv.setBackgroundResource(R.drawable.bg_password_great_normal);
            pwGreatTv.setTextColor(getResources().getColor(R.color.txt_grey));
        }
    }
}
