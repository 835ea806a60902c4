/*
 * Specializes KeepInfoBaseFragment for the mailing address. It supplies the label and the key
 * yjdz. On success it hands the entered value to ModifyListener.onCorrespondenceAddressChanged.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment;

import cn.com.solvovex.mhsc.interfaces.keepinfo.listener.ModifyListener;

/**
 * 修改邮寄地址，走单独的邮寄信息请求（见 KeepInfoBaseFragment）。
 */
public class CorrespondenceAddressModifyFragment extends KeepInfoBaseFragment {

    @Override
    protected String getLabel() {
        return "邮寄地址";
    }

    @Override
    protected String getParamKey() {
        return "yjdz";
    }

    @Override
    protected void complete(ModifyListener listener) {
        // inputValue is a base-class field. The new mailing address is read from it here.
        listener.onCorrespondenceAddressChanged(inputValue);
    }

    /** 填了验证码才算完整 */
    @Override
    boolean checkInput() {
        return etVerifyCode.getText().toString().trim().length() > 0;
    }

    /** 取用户填的验证码随请求提交 */
    @Override
    boolean onInputValid() {
        // Trimmed, so surrounding spaces are not sent. It always returns true.
        verifyCode = etVerifyCode.getText().toString().trim();
        return true;
    }
}
