/*
 * Sends a paged medicine catalogue query by name keyword to the mhss service and passes the raw
 * reply to HttpCallbacks, so callers get the shared response and error handling. Instances come
 * only from create, and each one is bound to a single activity that is used both by the HTTP
 * client and by the response handling.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicine.api;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;

public class MedicineCatalogueApi {
    private BaseActivity activity;

    private MedicineCatalogueApi(BaseActivity activity) {
        this.activity = activity;
    }

    public static MedicineCatalogueApi create(BaseActivity activity) {
        return new MedicineCatalogueApi(activity);
    }

    /**
     * The keyword goes out as "mc", and page and size go out as "page" and "count", all passed
     * unchanged as strings; no loading indicator is shown.
     */
    public void queryCatalogue(String page, String size, String key, final HttpCallbacks.ResponseCallback callback) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryMedicineCataLogue";
        HashMap<String, String> params = new HashMap<>();
        params.put("mc", key);
        params.put("page", page);
        params.put("count", size);
        HttpClient client = HttpClient.with(activity);
        client.setShowLoading(false);
        client.request(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                HttpCallbacks.handleResponse(activity, json, callback);
            }

            @Override
            public void onError(Call call, Exception exception, int reason) {
                HttpCallbacks.handleError(activity, call, exception, callback);
            }

            // Nothing is done on finish, so callers see only the success, error and cancel
            // outcomes.
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
