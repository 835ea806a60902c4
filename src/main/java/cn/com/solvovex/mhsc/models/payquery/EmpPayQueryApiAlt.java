/*
 * Activity-bound request helper with two of EmpPayQueryApi's methods and no aged-pay summary
 * query. postRequest posts caller-supplied url and params, and judgeZGYL posts an empty map to the
 * queryZglb endpoint. Both route errors and responses through HttpCallbacks with the stored
 * activity. Both ignore finish and cancel, so a cancelled request never reaches the caller's
 * callback.
 */
package cn.com.solvovex.mhsc.models.payquery;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class EmpPayQueryApiAlt {
    public static String LOG_TAG = "Debug_" + HomeDataService.class.getSimpleName();
    BaseActivity activity;

    public EmpPayQueryApiAlt(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The caller builds the whole url and params. The dialog flag is not changed here, so the
     * client's current setting applies.
     */
    public void postRequest(String url, Map<String, String> params, final HttpCallbacks.ResultCallback callback) {
        HttpClient.getInstance(activity).postRequest(activity, false, url, params, new HttpClient.RequestCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity, result, callback);
            }
        });
    }

    /**
     * Posts an empty parameter map to secure/businessQuery/queryZglb on the mhss host. The outcome
     * arrives only through callback's result or error path.
     */
    public void judgeZGYL(final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryZglb";
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance(activity).postRequest(activity, false, url, params, new HttpClient.RequestCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity, result, callback);
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
