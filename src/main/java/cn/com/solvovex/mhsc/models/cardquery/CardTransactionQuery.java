/*
 * Fetches one page of card transactions between two dates, posting to the queryCardTrans endpoint
 * with qsrq, zzrq, page and count, and reports through a ResultCallback. HttpClient.post sends the
 * request, HttpCallbacks.handleFailure or handleResponse interprets the outcome, and their
 * ResponseCallback is mapped onto ResultCallback. On success the whole parsed DataObject is handed
 * to the caller.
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

public class CardTransactionQuery {

    /**
     * Serves both as the context for HttpClient and as the activity handed to the HttpCallbacks
     * helpers.
     */
    private BaseActivity activity;

    public CardTransactionQuery(BaseActivity ctx) {
        activity = ctx;
    }

    /**
     * Dates go out unchanged as qsrq and zzrq, page numbers and sizes as decimal strings; none of
     * them is validated here.
     */
    public void queryCardTransactions(int pageNo, int pageSize, String startDate, String endDate, final ResultCallback callback) {

        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryCardTrans";
        HashMap<String, String> map = new HashMap<>();
        map.put("qsrq", startDate);
        map.put("zzrq", endDate);
        map.put("page", pageNo + "");
        map.put("count", pageSize + "");
        HttpClient.get(activity).post(url, map, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int statusCode) {
                // Transport failures and server-reported errors reach the caller as onError(null);
                // a message string is sent only when the payload cannot be parsed.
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
                            // Exceptions from parsing or from the caller's onSuccess both land in
                            // the catch below, so a throwing onSuccess is followed by onError.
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
