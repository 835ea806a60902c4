/*
 * Second phone step. The user types a new number, and that one text serves as both the value
 * submitted under key sjhm and the destination of the code.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment;

import android.text.InputType;

import cn.com.solvovex.mhsc.interfaces.keepinfo.listener.ModifyListener;

/**
 * 修改手机号第二步：填新号码，验证码发到新号码。
 */
public class PhoneModifyFragment extends KeepInfoBaseFragment {

    @Override
    protected String getLabel() {
        return "手机号码";
    }

    @Override
    protected String getParamKey() {
        return "sjhm";
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    /** 验证码发到新填的号码 */
    @Override
    protected String getPhone() {
        // Read live from the input field. If the number is edited after a code is requested, the
        // next code goes to the edited number. An empty field gives "".
        return etInput.getText().toString().trim();
    }

    @Override
    protected void complete(ModifyListener listener) {
        // inputValue, a base-class field, holds the new number here.
        listener.onPhoneChanged(inputValue);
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
