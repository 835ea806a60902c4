/*
 * Card-network route of the identity flow. Starting authentication posts an order request through
 * BusinessRequests, and a success hands the returned string to the verification step. An error
 * shows the message and makes the start button usable again.
 */
package cn.com.solvovex.mhsc.models.identify.fragment;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;

/**
 * 银联认证：先向服务器申请银联认证订单，再由银联认证控件核验本人身份。
 * 本程序中没有银联认证控件，核验结果一律为“未通过”。
 */
public class UnionIdentifyFragment extends IdentifyBaseFragment {

    @Override
    protected void startAuth() {
        BusinessRequests.doUnionPayPost(activity, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
                // Enabling the button and restoring its start label lets the user begin again
                // after the order request fails.
                btnNext.setEnabled(true);
                btnNext.setText("开始认证");
            }

            @Override
            public void onSuccess(String result) {
                verifyByUnionPay(result);
            }
        });
    }

    /**
     * 银联认证控件的核验（无控件：未通过）
     */
    private void verifyByUnionPay(String order) {
        showAuthFailedReason("银联认证未通过");
    }

    @Override
    protected void showIcon() {
        imageView.setImageResource(R.mipmap.icon_identify_union);
    }
}
