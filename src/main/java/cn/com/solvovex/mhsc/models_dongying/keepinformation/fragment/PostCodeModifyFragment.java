/*
 * Specializes KeepInfoBaseFragment for the postal code. It supplies the label and the key yzbm. On
 * success it hands the entered value to ModifyListener.onPostCodeChanged.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment;

import android.text.InputType;

import cn.com.solvovex.mhsc.interfaces.keepinfo.listener.ModifyListener;

/**
 * 修改邮政编码。
 */
public class PostCodeModifyFragment extends KeepInfoBaseFragment {

    @Override
    protected String getLabel() {
        return "邮政编码";
    }

    @Override
    protected String getParamKey() {
        return "yzbm";
    }

    @Override
    protected int getInputType() {
        // A numeric keyboard only limits which keys are offered. No length or format check happens
        // here.
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    protected void complete(ModifyListener listener) {
        listener.onPostCodeChanged(inputValue);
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
