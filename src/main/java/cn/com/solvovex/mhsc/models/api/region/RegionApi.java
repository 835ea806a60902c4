/*
 * Two query calls share one private helper that requests a fixed path under mhssUrl with an empty
 * parameter map and the loading indicator on. Each getInstance call makes a new object bound to
 * the given activity, which is used both to build the HTTP client and to handle errors and
 * answers. Cancel is forwarded straight to the callback, while errors and answers go through
 * HttpCallbacks.
 */
package cn.com.solvovex.mhsc.models.api.region;

import android.app.Activity;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 岗位搜索条件的代码表：地区（dsqydy）、工种（dsgz）和薪资范围（dsxzfw），应答交给回调。
 * getLevel 取招聘信息查询的各项条件（工作地点、岗位/行业类别、薪资、学历等）。
 */
public class RegionApi {

    private final Activity activity;

    private RegionApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new instance on every call, so callers share no state.
     */
    public static RegionApi getInstance(Activity activity) {
        return new RegionApi(activity);
    }

    public void getRegion(final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryGwcxtj";
        request(url, callback);
    }

    public void getLevel(final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryZpxxcxtj";
        request(url, callback);
    }

    private void request(String url, final HttpCallbacks.ResultCallback callback) {
        HttpClient client = HttpClient.with(activity);
        client.setShowLoading(true);
        // No parameters are sent, so the path alone decides which table the server returns.
        client.request(url, new HashMap<String, String>(), new HttpClient.HttpCallback() {
            // Finish is ignored, so the callback hears only about cancel, error or an answer.
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }
        });
    }
}
