/*
 * Sends personal-information updates for one person. Each public call narrows to post, which sends
 * a form to the save-modification URL and passes errors and responses to HttpCallbacks, while
 * cancellation goes straight to the caller's callback.
 */
package cn.com.solvovex.mhsc.navigation;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import okhttp3.Call;

/**
 * 个人信息维护的请求：保存民族，按字段保存个人信息。应答交给 HttpCallbacks 处理。
 */
public class ApiClient {

    private final Context context;

    private ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on every call; nothing is shared between calls.
     */
    public static ApiClient getInstance(Context context) {
        return new ApiClient(context);
    }

    /** 保存人员 ryid 的民族代码 */
    public void saveNation(String ryid, String nation, HttpCallbacks.ResponseCallback callback) {
        // A shortcut that reuses updatePersonField with the field key "mz".
        updatePersonField(ryid, "mz", nation, callback);
    }

    /** 保存人员 ryid 的一个字段 */
    public void updatePersonField(String ryid, String fieldId, String value, HttpCallbacks.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ryid", ryid);
        // fieldId is used directly as the parameter name, so updatePersonField(r, "mz", "01")
        // sends ryid=r and mz="01". Passing "ryid" as fieldId would overwrite the person id.
        params.put(fieldId, value);
        post(BaseApplication.savePersonModifyUrl, params, callback);
    }

    private void post(String url, Map<String, String> params, final HttpCallbacks.ResponseCallback callback) {
        // true is passed for every update here, so no caller can turn it off.
        HttpClient.getInstance(context).post(context, true, url, params, new HttpClient.HttpCallback() {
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
                // Cancellation skips HttpCallbacks and goes straight to the caller.
                callback.onCancel();
            }
        });
    }
}
