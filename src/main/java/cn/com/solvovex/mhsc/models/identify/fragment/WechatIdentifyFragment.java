/*
 * Face-check route of the identity flow. Starting authentication asks the server for a face-check
 * address using the idCard and userName held by the base fragment, and a success passes that
 * address to the verification step. An error shows the message and makes the start button usable
 * again.
 */
package cn.com.solvovex.mhsc.models.identify.fragment;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;

/**
 * 微信认证：按身份证号和姓名向服务器取得腾讯人脸核身地址，在微信中完成刷脸核身。
 * 本程序中没有微信核身控件，核身结果一律为“未通过”。
 */
public class WechatIdentifyFragment extends IdentifyBaseFragment {

    @Override
    protected void startAuth() {
        BusinessRequests.getTencentFaceUrl(activity, idCard, userName, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
                // Restoring the enabled button and its start label lets the user retry after a
                // failed address request.
                btnNext.setEnabled(true);
                btnNext.setText("开始认证");
            }

            @Override
            public void onSuccess(String result) {
                verifyByWechat(result);
            }
        });
    }

    /**
     * 微信刷脸核身（无核身控件：未通过）
     */
    private void verifyByWechat(String faceUrl) {
        showAuthFailedReason("微信认证未通过");
    }

    @Override
    protected void showIcon() {
        imageView.setImageResource(R.mipmap.icon_identify_wechat);
    }
}
