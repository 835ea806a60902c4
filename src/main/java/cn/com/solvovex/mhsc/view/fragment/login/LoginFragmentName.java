/*
 * First step of account login. It trims the entered account, posts it to the user-info URL, and on
 * success writes the returned profile into static BaseApplication fields that later steps read.
 * The next screen is requested through the host's NameStepListener. A server error, a network
 * failure or unparsable data stops the flow on this screen.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按账号登录的第一步：输入账号，向服务端查询该账号的用户信息。
 * <p>
 * 查到后把账号、姓名、身份证号、手机号和密码状态（sfszmm，"0" 为尚未设置密码）存到
 * BaseApplication.username / realName / idcard / cellphone / sfszmm，再由宿主的 showLoginDifferent 决定下一步。
 */
public class LoginFragmentName extends BaseFragment implements View.OnClickListener {

    private EditText nameEt;

    public interface NameStepListener {
        void showLoginDifferent();
    }

    @Override
    protected View createView() {
        View rootView = View.inflate(activity, R.layout.fragment_login_name, null);
        nameEt = (EditText) rootView.findViewById(R.id.et_login_name);
        ImageView backIv = (ImageView) rootView.findViewById(R.id.iv_back);
        Button nextBtn = (Button) rootView.findViewById(R.id.btn_login_name_next);
        backIv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.btn_login_name_next:
                queryAccount();
                break;
            default:
                break;
        }
    }

    private void queryAccount() {
        // Trimmed, so spaces around the account are not sent, and an entry of only spaces counts
        // as empty.
        final String username = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity, R.string.hint_login_name, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.getUserInfoUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Response response = new Gson().fromJson(result, Response.class);
                // Any code other than "0" shows the server text and leaves every BaseApplication
                // field unchanged.
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(activity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject user = new JSONObject(response.getData());
                    BaseApplication.username = username;
                    // optString returns an empty string for a missing key, so an absent field is
                    // stored as "" rather than null.
                    BaseApplication.realName = user.optString("name");
                    BaseApplication.idcard = user.optString("idcard");
                    BaseApplication.cellphone = user.optString("cellphone");
                    BaseApplication.sfszmm = user.optString("sfszmm");
                } catch (JSONException e) {
                    // Only the JSONObject constructor can throw here, before any field is written.
                    // A parse failure therefore leaves BaseApplication untouched and does not move
                    // to the next step.
                    e.printStackTrace();
                    return;
                }
                // sfszmm is not checked here. Once the fields are stored, this step always hands
                // off to the host, if the host implements the listener.
                if (getActivity() instanceof NameStepListener) {
                    ((NameStepListener) getActivity()).showLoginDifferent();
                }
            }
        });
    }
}
