/*
 * Wraps two POST requests in a per-call object made by with(context). Both go through one private
 * post method that sends to a path under BaseApplication.mhssUrl. That method adapts the
 * HttpClient callback to a HttpCallbacks.ResponseCallback. Errors and responses go to the shared
 * HttpCallbacks handlers with the same context, while a cancel goes straight to the caller's
 * onCancel.
 */
package cn.com.solvovex.mhsc.view.share;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import okhttp3.Call;

/**
 * 分享页的请求：取分享内容（url、title、content），上报完成的任务（如邀请好友 "YQHY"）。
 * 应答交给 HttpCallbacks 处理。
 */
public class ShareApi {

    private final Context context;

    private ShareApi(Context context) {
        this.context = context;
    }

    public static ShareApi with(Context context) {
        return new ShareApi(context);
    }

    /** 分享内容，应答中有 url、title、content */
    public void getShareContent(HttpCallbacks.ResponseCallback callback) {
        // An empty map is sent because this request carries no parameters.
        post(BaseApplication.mhssUrl + "common/system/getShareContent", new HashMap<String, String>(), callback);
    }

    /** 上报当前用户完成了编号为 taskCode 的任务 */
    public void reportTask(String taskCode, HttpCallbacks.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The task code is sent under the key "rwbh".
        params.put("rwbh", taskCode);
        post(BaseApplication.mhssUrl + "secure/businessHandle/reportTask", params, callback);
    }

    private void post(String url, Map<String, String> params, final HttpCallbacks.ResponseCallback callback) {
        HttpClient.getInstance(context).post(context, false, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(context, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(context, response, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
