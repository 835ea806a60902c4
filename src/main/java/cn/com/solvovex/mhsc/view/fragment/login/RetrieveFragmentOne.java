/*
 * Sends the account name, the ID card number and BaseApplication.yzmSmsType (under "fwbh") to
 * retrieveMessageCodeUrl after local checks: a non-empty trimmed name and a number matching
 * idCardRegex. On error code "0", the JSON object in the response's data is read for id, cellphone
 * and name. These go into shared static fields for the later steps, and only then is the host
 * asked to move on through RetrieveOneListener.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码第一步：输入账号和身份证号，服务端核对后给账号绑定的手机发验证码。
 * 应答里的验证编号、手机号和姓名存到 BaseApplication.verifyId / cellphone / realName，
 * 第二步（RetrieveFragmentTwo）据此显示并校验验证码。
 */
public class RetrieveFragmentOne extends BaseFragment implements View.OnClickListener {

    private EditText usernameEt;
    private EditText idcardEt;

    public interface RetrieveOneListener {
        void showRetrieveTwo();
    }

    @Override
    protected View createView() {
        View rootView = View.inflate(activity, R.layout.fragment_retrieve_one, null);
        usernameEt = (EditText) rootView.findViewById(R.id.et_retrieve_username);
        idcardEt = (EditText) rootView.findViewById(R.id.et_retrieve_idcard);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_retrieveone_next).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.btn_retrieveone_next:
                requestMessageCode();
                break;
            default:
                break;
        }
    }

    private void requestMessageCode() {
        String username = usernameEt.getText().toString().trim();
        String idcard = idcardEt.getText().toString().trim();
        // The text is trimmed first, so a name made only of spaces counts as empty.
        if (username.isEmpty()) {
            Toast.makeText(activity, R.string.hint_login_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!idcard.matches(BaseApplication.idCardRegex)) {
            Toast.makeText(activity, R.string.toast_idcard_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("idcard", idcard);
        params.put("fwbh", BaseApplication.yzmSmsType);
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.retrieveMessageCodeUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Response response = new Gson().fromJson(result, Response.class);
                // A null error code fails this comparison and is handled like any other error
                // code.
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(activity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // optString returns an empty string for a missing key, so an absent field is
                    // stored as empty rather than null.
                    JSONObject data = new JSONObject(response.getData());
                    BaseApplication.verifyId = data.optString("id");
                    BaseApplication.cellphone = data.optString("cellphone");
                    BaseApplication.realName = data.optString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // The next step reads these fields, so navigation happens only after they are
                // filled.
                if (getActivity() instanceof RetrieveOneListener) {
                    ((RetrieveOneListener) getActivity()).showRetrieveTwo();
                }
            }
        });
    }
}
