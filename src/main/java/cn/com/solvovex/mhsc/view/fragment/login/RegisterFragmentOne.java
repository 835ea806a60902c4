/*
 * Collects an account name and the password typed twice, checks them locally, then posts only the
 * name to BaseApplication.checkAccountUrl. Gson parses the reply into a Response. An error code of
 * "0" means the name is accepted, and any other value shows the server's error text. Only on that
 * success are the name and password written to the shared static fields and the host asked,
 * through RegisterOneListener, to show the next step.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import okhttp3.Call;

/**
 * 注册第一步：账号和密码。两次密码一致后向服务端检查账号可否注册，可以时把账号和密码存到
 * BaseApplication.username / password（第三步提交注册时用），再由宿主进入第二步。
 */
public class RegisterFragmentOne extends BaseFragment implements View.OnClickListener {

    private EditText usernameEt;
    private EditText passwordEt;
    private EditText confirmEt;

    public interface RegisterOneListener {
        void showRegisterTwo();
    }

    @Override
    protected View createView() {
        View rootView = View.inflate(activity, R.layout.fragment_register_one, null);
        usernameEt = (EditText) rootView.findViewById(R.id.et_register_username);
        passwordEt = (EditText) rootView.findViewById(R.id.et_register_password);
        confirmEt = (EditText) rootView.findViewById(R.id.et_register_password_confirm);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_registerone_next).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.btn_registerone_next:
                checkAccount();
                break;
            default:
                break;
        }
    }

    private void checkAccount() {
        // The name is trimmed but the password is not, so spaces typed in a password are kept and
        // the confirmation must match exactly: "abc " and "abc" are rejected as different.
        final String username = usernameEt.getText().toString().trim();
        final String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity, R.string.hint_login_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, R.string.hint_login_password, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(confirmEt.getText().toString())) {
            Toast.makeText(activity, R.string.toast_password_differ, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only the name is sent for the server check at this step.
        params.put("username", username);
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.checkAccountUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Response response = new Gson().fromJson(result, Response.class);
                // Putting the literal first keeps a missing error code from throwing. A null code
                // counts as a failure, and the server's text is shown.
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(activity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The shared fields change only after the server accepts the name, so a failed or
                // rejected check leaves any earlier values in place.
                BaseApplication.username = username;
                BaseApplication.password = password;
                if (getActivity() instanceof RegisterOneListener) {
                    ((RegisterOneListener) getActivity()).showRegisterTwo();
                }
            }
        });
    }
}
