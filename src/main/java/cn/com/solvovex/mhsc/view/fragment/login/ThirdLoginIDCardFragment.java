/*
 * Checks a trimmed name and an ID card number locally, then posts them with the third-party
 * identifiers from BaseApplication to thirdPartyCheckIdCardAndNameUrl. On error code "0", the
 * response's data decides the branch. A User with a non-empty cellphone leads to the bind path;
 * anything else (empty data, no user, or a user without a phone) leads to the registration path.
 * Each branch fills the shared static fields the next page reads before calling the matching
 * IdCardListener method.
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
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.bo.User;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import okhttp3.Call;

/**
 * 第三方登录尚未绑定账号时的实名步骤：输入姓名和身份证号，连同第三方的 openid、unionid 和类型
 * （LoginFragment 存在 BaseApplication.openId / T / U）提交核对。
 * <p>
 * 已有账号（应答 data 带用户信息）时把账号、姓名、身份证号和手机号记到 username / realName / idcard / cellphone，
 * 由宿主进入手机验证后绑定（ThirdPhoneFragment，sfszmm 为 "0" 时绑定前先请用户确认）；
 * 还没有账号时记下姓名和身份证号，由宿主进入验证码注册（ThirdLoginYzmFragment）。
 */
public class ThirdLoginIDCardFragment extends BaseFragment implements View.OnClickListener {

    private EditText nameEt;
    private EditText idcardEt;

    public interface IdCardListener {
        /** 已有账号：验证手机后绑定 */
        void showThirdPhone();

        /** 没有账号：验证手机后注册 */
        void showThirdLoginYzm();
    }

    @Override
    protected View createView() {
        View rootView = View.inflate(activity, R.layout.fragment_third_login_idcard, null);
        nameEt = (EditText) rootView.findViewById(R.id.et_third_name);
        idcardEt = (EditText) rootView.findViewById(R.id.et_third_idcard);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_third_idcard_next).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.btn_third_idcard_next:
                checkIdCard();
                break;
            default:
                break;
        }
    }

    private void checkIdCard() {
        final String name = nameEt.getText().toString().trim();
        final String idcard = idcardEt.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(activity, R.string.hint_real_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole number must match idCardRegex; if it does not, no request is sent.
        if (!idcard.matches(BaseApplication.idCardRegex)) {
            Toast.makeText(activity, R.string.toast_idcard_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idcard", idcard);
        params.put("openid", BaseApplication.openId);
        params.put("unionid", BaseApplication.unionId);
        params.put("type", BaseApplication.thirdPartyType);
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.thirdPartyCheckIdCardAndNameUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure leaves every shared field unchanged.
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Response response = new Gson().fromJson(result, Response.class);
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(activity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Empty data becomes null before parsing, so the JSON helper is never asked to
                // parse empty text.
                User user = TextUtils.isEmpty(response.getData()) ? null : JsonUtils.fromJson(response.getData(), User.class);
                // A user record without a cellphone is handled the same as having no account,
                // because the bind path verifies that phone.
                if (user != null && !TextUtils.isEmpty(user.getCellphone())) {
                    BaseApplication.username = user.getUsername();
                    BaseApplication.realName = user.getName();
                    // The card number comes from the input, while the name and account come from
                    // the server's record, so the stored name can differ from what was typed.
                    BaseApplication.idcard = idcard;
                    BaseApplication.cellphone = user.getCellphone();
                    // 绑定到已有账号前先请用户确认
                    BaseApplication.sfszmm = "0";
                    if (getActivity() instanceof IdCardListener) {
                        ((IdCardListener) getActivity()).showThirdPhone();
                    }
                } else {
                    // On this path the typed name and card number are stored, and username and
                    // cellphone keep their previous values.
                    BaseApplication.realName = name;
                    BaseApplication.idcard = idcard;
                    if (getActivity() instanceof IdCardListener) {
                        ((IdCardListener) getActivity()).showThirdLoginYzm();
                    }
                }
            }
        });
    }
}
