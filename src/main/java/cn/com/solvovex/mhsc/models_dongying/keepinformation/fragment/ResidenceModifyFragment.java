/*
 * Specializes KeepInfoBaseFragment for the registered residence. It supplies the label and the key
 * hkszd. On success it hands the entered value to ModifyListener.onResidenceChanged.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment;

import cn.com.solvovex.mhsc.interfaces.keepinfo.listener.ModifyListener;

/**
 * 修改户口所在地。
 */
public class ResidenceModifyFragment extends KeepInfoBaseFragment {

    @Override
    protected String getLabel() {
        return "户口所在地";
    }

    @Override
    protected String getParamKey() {
        return "hkszd";
    }

    @Override
    protected void complete(ModifyListener listener) {
        // inputValue is a base-class field. The new residence is read from it here.
        listener.onResidenceChanged(inputValue);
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
