/*
 * Posts one business id as ywbh to queryDjbz. The outcome reaches a ResponseCallback through the
 * shared HttpCallbacks handlers.
 */
package cn.com.solvovex.mhsc.models.payment.request;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import okhttp3.Call;

/**
 * 缴费前的查询：按缴费业务编号（如 rgjf、tgryjf）问服务端这项业务能否为他人代缴，
 * 应答原文里的 djbz 为 "1" 时可代缴。需要登录。
 */
public class RequestManager {
    private final BaseActivity activity;

    private RequestManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new object on each call; nothing is cached, so no state carries over between
     * requests.
     */
    public static RequestManager getInstance(BaseActivity activity) {
        return new RequestManager(activity);
    }

    public void request(String ywbh, final HttpCallbacks.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ywbh", ywbh);
        // The URL is built from BaseApplication.mhssUrl at call time, so a changed base address
        // applies to the next request.
        HttpClient.getInstance(activity).post(BaseApplication.mhssUrl + "secure/businessQuery/queryDjbz", params, new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity, result, callback);
            }
        });
    }
}
