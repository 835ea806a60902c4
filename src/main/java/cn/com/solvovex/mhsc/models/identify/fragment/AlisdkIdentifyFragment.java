/*
 * Runs the face check for this mode. startAuth asks the server, through BusinessRequests, to start
 * a certification with the app's ALIPAY_APPID and the user's id card and name. It then hands the
 * returned number to verifyByAlipaySdk, whose outcome is shown with showAuthFailedReason.
 */
package cn.com.solvovex.mhsc.models.identify.fragment;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.identify.bean.AlipayInfoBean;

/**
 * 支付宝刷脸认证（支付宝认证控件）：先向服务器申请芝麻认证，取得认证编号后由认证控件刷脸核验。
 * 本程序中没有支付宝认证控件，核验结果一律为“未通过”。
 */
public class AlisdkIdentifyFragment extends IdentifyBaseFragment {

    @Override
    protected void startAuth() {
        String appId = activity.getString(R.string.ALIPAY_APPID);
        BusinessRequests.certifyZhimaCertCommon(activity, appId, idCard, userName, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
                // The button is re-enabled and relabelled so the user can start again after an
                // error.
                btnNext.setEnabled(true);
                btnNext.setText("开始认证");
            }

            @Override
            public void onSuccess(String result) {
                AlipayInfoBean bean = JsonUtils.fromJson(result, AlipayInfoBean.class);
                verifyByAlipaySdk(bean.getBiz_no());
            }
        });
    }

    /**
     * 支付宝认证控件刷脸（无控件：未通过）
     */
    private void verifyByAlipaySdk(String bizNo) {
        showAuthFailedReason("支付宝认证未通过");
    }

    @Override
    protected void showIcon() {
        imageView.setImageResource(R.mipmap.icon_identify_ali);
    }
}
