/*
 * Sends the progress queries as form posts through the shared HttpClient, bound to the activity
 * passed in. Each public method builds a map of string parameters and hands it to post. post
 * prefixes the server base address and routes errors and the raw response text through
 * HttpCallbacks to the caller's callback. getProgressList also adapts that callback to a
 * BusinessProgressListener.
 */
package cn.com.solvovex.mhsc.models.progress;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 办事进度请求：登录人的业务进度列表（在办或办结，分页），以及一个流程实例的办理进度
 */
public class BusinessProgressApi {
    private BaseActivity activity;

    public BusinessProgressApi(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 业务进度列表；应答的 data 中 ds_zb 为在办业务，ds_bj 为办结业务
     *
     * @param useBjList 是否查询办结业务
     */
    public void getProgressList(int page, int rows, boolean useBjList, final BusinessProgressListener listener) {
        Map<String, String> params = new HashMap<>();
        // Page and rows are sent as decimal strings, and rows goes out under the key "count".
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(rows));
        // The flag is "1" for finished business and "0" for business still in progress.
        params.put("bjbz", useBjList ? "1" : "0");
        post("secure/businessQuery/getBusinessProgressList", params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Response response) {
                listener.onFail(response);
            }
        });
    }

    /**
     * 一个流程实例的办理进度
     */
    public void queryProgress(String piid, HttpCallbacks.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        post("secure/businessQuery/queryProgress", params, callback);
    }

    private void post(String path, Map<String, String> params, final HttpCallbacks.ResponseCallback callback) {
        // The path is concatenated onto BaseApplication.mhssUrl as is, so each path above is
        // relative to that base.
        HttpClient.getInstance(activity).post(BaseApplication.mhssUrl + path, params, new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors and the raw result both go through HttpCallbacks, which
                // receives the activity and the caller's callback; onFinish does nothing here.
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

    /**
     * 业务进度列表的结果
     */
    public interface BusinessProgressListener {
        void onSuccess(Response response);

        void onFail(Response response);
    }
}
