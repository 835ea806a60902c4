/*
 * Fetches one dictionary type from the queryDict service and routes the answer through
 * HttpCallbacks. with binds a new request object to an activity. loadDict posts the type as zdlx,
 * then forwards cancel, network errors and response text to the caller's callback through
 * HttpCallbacks helpers that use that activity.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.dict.request;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 枣庄字典查询：按字典类型（如 "MZ" 民族、"XB" 性别、"JG" 籍贯）取字典项，显示加载框。
 * 应答交给 HttpCallbacks，错误信息以绑定的 activity 提示。
 */
public class DictRequest {
    private BaseActivity activity;

    private DictRequest(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates a fresh object on each call, so each request keeps the activity it was started from.
     */
    public static DictRequest with(BaseActivity activity) {
        return new DictRequest(activity);
    }

    /**
     * @param type     字典类型
     * @param callback 应答回调，成功时应答的 ds 为字典项
     */
    public void loadDict(String type, final HttpCallbacks.ResponseCallback callback) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryDict";
        HashMap<String, String> params = new HashMap<>();
        params.put("zdlx", type);
        HttpClient.getInstance(activity).request(activity, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // HttpCallbacks decides what the callback receives for a failed call; this method
                // adds nothing of its own.
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            // Left empty, so the caller hears only cancel, error and response.
            @Override
            public void onFinish() {
            }
        });
    }
}
