/*
 * Queries the querySwzzyy endpoint for the list of designated transfer-treatment hospitals. The
 * response, error or cancellation goes to the caller's ResultCallback, with responses and errors
 * passing through HttpCallbacks.
 */
package cn.com.solvovex.mhsc.transfer.query;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 为调用外部界面提供工具类
 */

public class HospitalQueryHelper {
    /**
     * 转诊转诊医院定点医疗机构
     * */
    public static void queryTransferHospitals(final BaseActivity activity, final HttpCallbacks.ResultCallback callback){

        String url = BaseApplication.mhssUrl + "common/businessQuery/querySwzzyy";
        // The endpoint is sent an empty parameter map.
        Map<String,String> params=new HashMap<>();
        HttpClient client = HttpClient.with(activity);
        // Loading display is turned off before the request, so the query runs without the client's
        // loading indicator.
        client.setShowLoading(false);
        client.request(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {
                // A cancelled query is passed on to the callback, so callers receive onCancel as
                // well as results and errors.
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity,call, e,callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity,response,callback);
            }
        });
    }

}
