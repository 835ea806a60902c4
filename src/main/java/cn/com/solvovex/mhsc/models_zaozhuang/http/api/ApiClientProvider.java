/*
 * Sends the two Zaozhuang base information calls through the shared HttpClient. getBaseInfo and
 * saveBaseInfo differ only in url and parameters. Both go through send, which forwards cancel,
 * network errors and response text to the caller's callback via HttpCallbacks, using the activity
 * bound at getInstance.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.http.api;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 枣庄人员基本信息接口：查询与保存基本信息。应答交给 HttpCallbacks.handleResponse，
 * 网络错误交给 HttpCallbacks.handleError，都以 getInstance 时绑定的 activity 提示。
 */
public class ApiClientProvider {
    private BaseActivity activity;
    /**
     * Replaced on every getInstance call; an object fetched earlier keeps its own activity.
     */
    private static ApiClientProvider instance;

    private ApiClientProvider(BaseActivity activity) {
        this.activity = activity;
    }

    // 每次都换成绑定当前 activity 的实例
    public static ApiClientProvider getInstance(BaseActivity activity) {
        instance = new ApiClientProvider(activity);
        return instance;
    }

    /**
     * 查询当前登录人的基本信息（含民族、婚姻状况、户口性质、文化程度、性别字典）
     */
    public void getBaseInfo(final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getBaseInfo";
        // An empty map is sent, because this call takes no parameters.
        send(url, new HashMap<String, String>(), callback);
    }

    /**
     * 保存修改后的基本信息，参数由调用方整理好后原样提交
     */
    public void saveBaseInfo(HashMap<String, String> params, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/saveBaseInfo";
        // params reach HttpClient unchanged, and this class adds no keys.
        send(url, params, callback);
    }

    /**
     * Shared by both calls, so they handle cancel, errors and responses the same way; onFinish is
     * left empty.
     */
    private void send(String url, Map<String, String> params, final HttpCallbacks.ResultCallback callback) {
        HttpClient.getInstance(activity).request(activity, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // handleError reports through the bound activity, so that activity should still be
                // alive when the error arrives.
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
