/*
 * Specializes KeepInfoBaseFragment for the contact address. It supplies the label and the request
 * key txdz. On success it hands the entered value to ModifyListener.onAddressChanged.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment;

import cn.com.solvovex.mhsc.interfaces.keepinfo.listener.ModifyListener;

/**
 * 修改通讯地址。
 */
public class AddressModifyFragment extends KeepInfoBaseFragment {

    @Override
    protected String getLabel() {
        return "通讯地址";
    }

    @Override
    protected String getParamKey() {
        return "txdz";
    }

    @Override
    protected void complete(ModifyListener listener) {
        // inputValue is a base-class field. The new address is read from it here.
        listener.onAddressChanged(inputValue);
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
