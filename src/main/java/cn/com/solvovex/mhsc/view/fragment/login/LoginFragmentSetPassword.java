/*
 * Password-setting step. It requires a non-empty password typed identically twice, then posts it
 * with BaseApplication.username to the modify-user URL. On error code "0", it copies the profile
 * gathered by the earlier lookup into UserManager and marks the session as logged in. No user id
 * is stored, because the response data is not read. Moving to the main screen requires the host to
 * implement SetPasswordListener.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import okhttp3.Call;

/**
 * 为账号（BaseApplication.username）设置登录密码：两次输入一致后提交。
 * 成功后把上一步查到的账号、姓名、身份证号和手机号（username / realName / idcard / cellphone）存入 UserManager，
 * 标记已登录，再由宿主进入主界面。
 */
public class LoginFragmentSetPassword extends BaseFragment implements View.OnClickListener {

    /**
     * Both fields are assigned in createView and read by submitPassword.
     */
    private EditText passwordEt;
    private EditText confirmEt;

    public interface SetPasswordListener {
        void goToMainAndFinish();
    }

    @Override
    protected View createView() {
        View rootView = View.inflate(activity, R.layout.fragment_login_set_password, null);
        ((TextView) rootView.findViewById(R.id.tv_login_account)).setText(BaseApplication.username);
        passwordEt = (EditText) rootView.findViewById(R.id.et_set_password);
        confirmEt = (EditText) rootView.findViewById(R.id.et_set_password_confirm);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_set_password_submit).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.btn_set_password_submit:
                submitPassword();
                break;
            default:
                break;
        }
    }

    private void submitPassword() {
        String password = passwordEt.getText().toString();
        // The empty check comes first, so two blank fields show the password hint rather than
        // passing the match test.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, R.string.hint_login_password, Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and untrimmed. For example, "abc" and "abc " differ and show the
        // mismatch toast.
        if (!password.equals(confirmEt.getText().toString())) {
            Toast.makeText(activity, R.string.toast_password_differ, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", BaseApplication.username);
        params.put("password", password);
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.modifyUserInfoUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Response response = new Gson().fromJson(result, Response.class);
                // Only the error code and error text of the response are used; its data is
                // ignored.
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(activity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // These values come from the static fields written by the account lookup step, so
                // that step must have run earlier in the same process.
                UserManager userManager = new UserManager(activity);
                userManager.setUsername(BaseApplication.username);
                userManager.setName(BaseApplication.realName);
                userManager.setIdcard(BaseApplication.idcard);
                userManager.setCellphone(BaseApplication.cellphone);
                userManager.setLogin(true);
                // Without SetPasswordListener on the host, the password is set and the session
                // marked as logged in, but the screen stays as it is.
                if (getActivity() instanceof SetPasswordListener) {
                    ((SetPasswordListener) getActivity()).goToMainAndFinish();
                }
            }
        });
    }
}
