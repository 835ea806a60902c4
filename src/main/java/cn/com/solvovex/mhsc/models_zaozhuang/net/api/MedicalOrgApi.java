/*
 * Requests one page of designated medical institutions through the shared HTTP client with the
 * loading flag set to true. Success and failure go to HttpCallbacks with the bound activity, and
 * cancellation goes straight to the caller.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.net.api;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 定点医疗机构分页查询。应答交给 HttpCallbacks，错误信息以绑定的 activity 提示。
 */
public class MedicalOrgApi {
    private BaseActivity activity;

    private MedicalOrgApi(BaseActivity activity) {
        this.activity = activity;
    }

    // 每次都换成绑定当前 activity 的实例
    public static MedicalOrgApi getInstance(BaseActivity activity) {
        // Returns a new object on every call, so instances never share an activity.
        return new MedicalOrgApi(activity);
    }

    /**
     * @param page     页码，从 1 开始
     * @param count    每页条数
     * @param key      机构名称关键字，空串表示不限
     * @param callback 应答回调，成功时应答的 ds 为本页机构
     */
    public void queryMedicalOrgs(String page, String count, String key, final HttpCallbacks.ResponseCallback callback) {
        String url = BaseApplication.mhssUrl + "common/map/queryDdyljg";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // The page size goes out under "count", whereas the map queries use "pagesize".
        params.put("count", count);
        // keywords is always put, even when it is empty.
        params.put("keywords", key);
        // Uses request rather than post, with the loading flag fixed to true.
        HttpClient.getInstance(activity).request(activity, true, url, params, new HttpClient.HttpCallback() {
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

            @Override
            public void onFinish() {
            }
        });
    }
}
