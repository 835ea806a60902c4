/*
 * First phone step on the shared modify screen. The input is disabled, so the number shown cannot
 * be edited. The title reads "验证原手机号码" and the confirm button reads "下一步". On success it asks the
 * listener for the next step instead of reporting a changed value.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment;

import android.text.InputType;

import cn.com.solvovex.mhsc.interfaces.keepinfo.listener.ModifyListener;

/**
 * 修改手机号第一步：原号码不可改，验证码发到原号码，提交通过后改填新号码。
 */
public class PhoneCheckFragment extends KeepInfoBaseFragment {

    @Override
    protected String getLabel() {
        return "原手机号码";
    }

    @Override
    protected String getParamKey() {
        return "sjhm";
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected String getTitleText() {
        return "验证" + getLabel();
    }

    @Override
    protected String getConfirmText() {
        return "下一步";
    }

    @Override
    protected boolean isInputEnabled() {
        // Disabling the input is the only way this step differs from an editable field. getPhone
        // is left to the base class.
        return false;
    }

    @Override
    protected void complete(ModifyListener listener) {
        // No value is passed. This step changes nothing by itself and only leads to the new-number
        // step.
        listener.onChangePhoneRequested();
    }

    /** 填了验证码才算完整 */
    @Override
    boolean checkInput() {
        return etVerifyCode.getText().toString().trim().length() > 0;
    }

    /** 取用户填的验证码随请求提交 */
    @Override
    boolean onInputValid() {
        verifyCode = etVerifyCode.getText().toString().trim();
        // Trimmed before sending. It always returns true.
        return true;
    }
}
