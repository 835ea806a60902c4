/*
 * Asks the server for an Alipay authentication page for one process instance. It posts piid and
 * appid through the shared HttpClient bound to the activity. Errors and responses go to the
 * caller's ResponseCallback through HttpCallbacks, and cancellation goes to it directly.
 */
package cn.com.solvovex.mhsc.request.identify;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import okhttp3.Call;

/**
 * 流程中的身份认证请求。
 */
public class IdentifyApi {

    /**
     * Used both to get the HttpClient instance and as the context for HttpCallbacks error and
     * response handling.
     */
    private BaseActivity activity;

    public IdentifyApi(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 为流程实例申请支付宝认证，应答里 url 为认证页地址（济南另有 biz_no）
     *
     * @param piid  流程实例编号
     * @param appId 支付宝应用编号
     */
    public void requestAlipayAuth(String piid, String appId, final HttpCallbacks.ResponseCallback callback) {
        String url = BaseApplication.mhssUrl + "common/commonReg/getZhiFuBaoAuthUrl";
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("piid", piid);
        // The server key is lowercase appid, while the parameter is appId.
        paramMap.put("appid", appId);
        HttpClient.getInstance(activity).post(activity, true, url, paramMap, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onCancel() {
                // Cancellation bypasses HttpCallbacks and calls callback directly, so callback
                // must not be null.
                callback.onCancel();
            }
        });
    }
}
