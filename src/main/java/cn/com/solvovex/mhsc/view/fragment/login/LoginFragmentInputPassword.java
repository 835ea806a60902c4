/*
 * Password step of account login. It shows the account from BaseApplication.username, then posts
 * that account with the entered password to the login URL. On error code "0", it stores the
 * returned user in UserManager, marks the session as logged in, and asks the host to open the main
 * screen. Any other code shows the server's error text, and a network failure shows a generic
 * error toast. The forgot-password link and the final navigation both need the host to implement
 * InputPasswordListener.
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
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.bo.User;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import okhttp3.Call;

/**
 * 按账号登录的密码步骤：账号取自上一步（BaseApplication.username），输入密码后登录。
 * 登录成功时把应答里的用户信息存入 UserManager 并标记已登录，再由宿主进入主界面。
 */
public class LoginFragmentInputPassword extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in createView, and read by login, which only runs from a click on that view.
     */
    private EditText passwordEt;

    public interface InputPasswordListener {
        void goToMainAndFinish();

        void showRetrieveOne();
    }

    @Override
    protected View createView() {
        View rootView = View.inflate(activity, R.layout.fragment_login_input_password, null);
        ((TextView) rootView.findViewById(R.id.tv_login_account)).setText(BaseApplication.username);
        passwordEt = (EditText) rootView.findViewById(R.id.et_login_password);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_login_submit).setOnClickListener(this);
        rootView.findViewById(R.id.tv_forget_password).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.btn_login_submit:
                login();
                break;
            case R.id.tv_forget_password:
                if (getActivity() instanceof InputPasswordListener) {
                    ((InputPasswordListener) getActivity()).showRetrieveOne();
                }
                break;
            default:
                break;
        }
    }

    private void login() {
        String password = passwordEt.getText().toString();
        // Only empty input is rejected. The text is not trimmed, so a password made of spaces is
        // sent as typed.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, R.string.hint_login_password, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", BaseApplication.username);
        params.put("password", password);
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.loginUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                // The body is parsed with Gson, which throws inside this callback when the body is
                // not valid JSON.
                Response response = new Gson().fromJson(result, Response.class);
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(activity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The data string is parsed into User. Its fields are copied into UserManager
                // before setLogin(true), so the profile is written before the login flag.
                User user = JsonUtils.fromJson(response.getData(), User.class);
                UserManager userManager = new UserManager(activity);
                userManager.setUserid(user.getUserid());
                userManager.setUsername(user.getUsername());
                userManager.setName(user.getName());
                userManager.setIdcard(user.getIdcard());
                userManager.setCellphone(user.getCellphone());
                userManager.setLogin(true);
                // Without InputPasswordListener on the host, the user is logged in but stays on
                // this screen.
                if (getActivity() instanceof InputPasswordListener) {
                    ((InputPasswordListener) getActivity()).goToMainAndFinish();
                }
            }
        });
    }
}
