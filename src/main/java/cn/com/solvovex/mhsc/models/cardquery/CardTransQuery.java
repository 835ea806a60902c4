/*
 * Fetches one page of card transactions between two dates and reports the outcome through a
 * ResultCallback. HttpClient.post sends the request; HttpCallbacks.handleFailure or handleResponse
 * then interprets the outcome and answers through a ResponseCallback, which is mapped onto
 * ResultCallback. On success the whole parsed DataObject is delivered, and callers read any nested
 * fields from it themselves.
 */
package cn.com.solvovex.mhsc.models.cardquery;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

import okhttp3.Call;

public class CardTransQuery {

    /**
     * Serves both as the context for HttpClient and as the activity handed to the HttpCallbacks
     * helpers.
     */
    private BaseActivity activity;

    public CardTransQuery(BaseActivity ctx) {
        activity = ctx;
    }

    /**
     * startDate and endDate are sent unchanged as qsrq and zzrq, and page numbers and sizes as
     * decimal strings; no format or range is checked here.
     */
    public void queryCardTrans(int pageNo, int pageSize, String startDate, String endDate, final ResultCallback callback) {

        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryCardTrans";
        HashMap<String, String> map = new HashMap<>();
        map.put("qsrq", startDate);
        map.put("zzrq", endDate);
        map.put("page", pageNo + "");
        map.put("count", pageSize + "");
        HttpClient.get(activity).post(url, map, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int statusCode) {
                // Transport failures and server-reported errors both reach the caller as
                // onError(null); only a payload that fails to parse carries a message string.
                HttpCallbacks.handleFailure(activity, call, e, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response resp) {
                        callback.onError(null);
                    }

                    @Override
                    public void onSuccess(Response resp, String data) {
                    }

                    @Override
                    public void onCancel() {}
                });
            }

            @Override
            public void onResponse(String responseStr) {
                HttpCallbacks.handleResponse(activity, responseStr, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response resp) {
                        callback.onError(null);
                    }

                    @Override
                    public void onSuccess(Response resp, String data) {
                        try {
                            // Exceptions from parsing or from the caller's onSuccess both fall
                            // into the catch below, so a throwing onSuccess is followed by an
                            // onError call.
                            DataObject dataObject = DataObject.parseJSON(data);
                            callback.onSuccess(dataObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("服务器返回的数据有误！");
                        }
                    }

                    @Override
                    public void onCancel() {}
                });
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
                // Cancelling the HTTP call is forwarded with a null argument; the inner
                // ResponseCallbacks ignore cancellation.
                callback.onCancel(null);
            }
        });
    }

}
