/*
 * Reads a new password and its confirmation and checks that they are non-empty and equal. It then
 * posts the password with BaseApplication.verifyId (under "id") and BaseApplication.cellphone to
 * changePasswordUrl. Those two values come from the shared static fields, so the earlier retrieval
 * steps must have filled them before this page submits. Error code "0" shows the success message
 * and clears the back stack; any other code shows the server's error text and leaves the user on
 * this page.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.support.v4.app.FragmentManager;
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
 * 找回密码最后一步：输入两次新密码，连同已校验的验证编号（BaseApplication.verifyId）和手机号提交。
 * 修改成功后清空回退栈，回到最初的登录页。
 */
public class RetrieveFragmentThree extends BaseFragment implements View.OnClickListener {

    private EditText passwordEt;
    private EditText confirmEt;

    @Override
    protected View createView() {
        View rootView = View.inflate(activity, R.layout.fragment_retrieve_three, null);
        passwordEt = (EditText) rootView.findViewById(R.id.et_retrieve_password);
        confirmEt = (EditText) rootView.findViewById(R.id.et_retrieve_password_confirm);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_retrievethree_submit).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.btn_retrievethree_submit:
                changePassword();
                break;
            default:
                break;
        }
    }

    private void changePassword() {
        // The password is not trimmed, so spaces count and the confirmation must match character
        // for character.
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, R.string.hint_login_password, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(confirmEt.getText().toString())) {
            Toast.makeText(activity, R.string.toast_password_differ, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", BaseApplication.verifyId);
        params.put("cellphone", BaseApplication.cellphone);
        params.put("password", password);
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.changePasswordUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Nothing clears the inputs on failure, so the user can submit again without
                // retyping.
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Response response = new Gson().fromJson(result, Response.class);
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(activity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, R.string.lable_changsuccess, Toast.LENGTH_SHORT).show();
                // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry on this manager's
                // back stack, not only this page.
                activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
    }
}
