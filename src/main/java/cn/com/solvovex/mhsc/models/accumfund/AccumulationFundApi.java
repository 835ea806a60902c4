/*
 * Posts an accumulation fund query to the mhss server and passes the outcome to the caller's
 * ResultCallback. Errors and responses go through HttpCallbacks with the activity, and
 * cancellation goes straight to the callback.
 */
package cn.com.solvovex.mhsc.models.accumfund;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;

public class AccumulationFundApi {

    public static void loadAccumulationFund(final BaseActivity activity, String sfzh, String xm, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryAccumulationFund";
        HashMap<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance(activity);
        // The dialog flag is set on the client object just before post, so this request runs
        // without the loading dialog.
        httpClient.setShowDialog(false);
        httpClient.post(url, params, new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            // Nothing is done on finish, because the result has already reached the callback
            // through onResponse or onError.
            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity,result,callback);
            }
        });
    }
}
