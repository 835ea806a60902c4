/*
 * Takes a real name and an ID card number. An empty name or a number that fails
 * BaseApplication.idCardRegex is rejected with no request; otherwise both are posted to
 * checkIdCardUrl. A Response with error code "0" stores the trimmed values in the shared static
 * fields and asks the host, through RegisterTwoListener, for the next step. Other codes show the
 * server's error text, and a network failure shows net_error.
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

/**
 * 注册第二步：姓名和身份证号。身份证号须合 BaseApplication.idCardRegex，服务端核验通过后存到
 * BaseApplication.realName / idcard，再由宿主进入第三步（手机验证）。
 */
public class RegisterFragmentTwo extends BaseFragment implements View.OnClickListener {

    private EditText nameEt;
    private EditText idcardEt;

    public interface RegisterTwoListener {
        void showRegisterThree();
    }

    @Override
    protected View createView() {
        View rootView = View.inflate(activity, R.layout.fragment_register_two, null);
        nameEt = (EditText) rootView.findViewById(R.id.et_register_name);
        idcardEt = (EditText) rootView.findViewById(R.id.et_register_idcard);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_registertwo_next).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.btn_registertwo_next:
                checkIdCard();
                break;
            default:
                break;
        }
    }

    private void checkIdCard() {
        // Both inputs are trimmed first, so leading or trailing spaces never reach the regex or
        // the server.
        final String name = nameEt.getText().toString().trim();
        final String idcard = idcardEt.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(activity, R.string.hint_real_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // String.matches requires the whole trimmed text to fit the pattern, not just part of it.
        if (!idcard.matches(BaseApplication.idCardRegex)) {
            Toast.makeText(activity, R.string.toast_idcard_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idcard", idcard);
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.checkIdCardUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Response response = new Gson().fromJson(result, Response.class);
                // A null error code counts as a failure here, because the literal is on the left.
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(activity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // These fields are written only after the server's check passes, so values from an
                // earlier attempt stay until then.
                BaseApplication.realName = name;
                BaseApplication.idcard = idcard;
                if (getActivity() instanceof RegisterTwoListener) {
                    ((RegisterTwoListener) getActivity()).showRegisterThree();
                }
            }
        });
    }
}
