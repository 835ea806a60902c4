/*
 * Runs the Alipay identity check. On start it asks the backend to open a certification for the
 * user's id card and name, keeps the returned business number and URL, and launches the URL
 * through the shared AlipayAuthHelper with this fragment as its callback. When onConfirm is called
 * it asks the backend for the result of that business number and shows success or failure through
 * the base-class screens. onConfirm depends on startAuth having succeeded first, because bizNo is
 * null until then.
 */
package cn.com.solvovex.mhsc.models.identify.fragment;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.identify.bean.AlipayInfoBean;
import cn.com.solvovex.mhsc.models.identify.listener.ConfirmListener;
import cn.com.solvovex.mhsc.utils.alipay.AlipayAuthHelper;

/**
 * 支付宝认证
 */
public class AlipayIdentifyFragment extends IdentifyBaseFragment implements AlipayAuthHelper.AlipayAuthCallback, ConfirmListener {

    /**
     * Set in startAuth so that the anonymous listener below can register this fragment as the
     * helper callback; inside that listener, this would mean the listener itself.
     */
    AlipayIdentifyFragment self;
    /**
     * Written only by a successful certify request and read by the result query in onConfirm.
     */
    private String bizNo;
    private String authUrl;

    @Override
    public void onAuthError() {
        showAuthFailed();
    }

    @Override
    protected void startAuth() {
        self = this;
        String appId = activity.getString(R.string.ALIPAY_APPID);
        BusinessRequests.certifyZhimaCert(activity, appId, idCard, userName, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                // Puts the button that onNextClick disabled back into its start state, so the user
                // can retry after the alert.
                activity.dialogAlert(msg);
                btnNext.setEnabled(true);
                btnNext.setText("开始认证");
            }

            @Override
            public void onSuccess(String result) {
                AlipayInfoBean bean = JsonUtils.fromJson(result, AlipayInfoBean.class);
                bizNo = bean.getBiz_no();
                authUrl = bean.getUrl();
                AlipayAuthHelper helper = AlipayAuthHelper.getInstance(activity);
                // The helper is fetched with getInstance, so the callback is set again on every
                // launch to point at this fragment.
                helper.setCallback(self);
                helper.launch(authUrl);
            }
        });

    }

    @Override
    public void onConfirm() {
        // Switches the screen to a waiting state before the result query, which ends in
        // showAuthSuccess or showAuthFailed.
        btnNext.setText("请稍等");
        txtDesc.setText("正在等待认证结果");
        showIcon();
        BusinessRequests.queryZhimaCert(activity, bizNo, false, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                showAuthFailed();
            }

            @Override
            public void onSuccess(String result) {
                showAuthSuccess();
            }
        });
    }

    @Override
    protected void showIcon() {
        imageView.setImageResource(R.mipmap.icon_identify_ali);
    }

    @Override
    public void showInstallTip() {
        // Re-enables the start button so that the user can begin again once the client is
        // installed.
        txtDesc.setText("请等待支付宝客户端安装完毕后重新进入进行认证");
        btnNext.setEnabled(true);
        btnNext.setText("开始认证");
    }
}
