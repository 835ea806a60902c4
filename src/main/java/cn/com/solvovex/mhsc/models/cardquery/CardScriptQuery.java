/*
 * Fetches one page of script items for a given xflsh and reports the outcome through a
 * ResultCallback. HttpClient.post sends the request; its raw outcome goes to
 * HttpCallbacks.handleFailure or handleResponse, which answer through a ResponseCallback that this
 * class turns into ResultCallback calls. On success only the DataStore stored under "ds" in the
 * payload is passed on, so callers receive a DataStore rather than the whole parsed object.
 */
package cn.com.solvovex.mhsc.models.cardquery;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.HashMap;

import okhttp3.Call;

public class CardScriptQuery {

    /**
     * Serves both as the context for HttpClient and as the activity handed to the HttpCallbacks
     * helpers.
     */
    private BaseActivity activity;

    public CardScriptQuery(BaseActivity ctx) {
        activity = ctx;
    }

    /**
     * pageNum and pageSize are sent as decimal strings under page and count; nothing here checks
     * their range.
     */
    public void queryScriptItems(int pageNum, int pageSize, String xflsh, final ResultCallback callback) {

        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryCardScriptItem";
        HashMap<String, String> map = new HashMap<>();
        map.put("xflsh", xflsh);
        map.put("page", pageNum + "");
        map.put("count", pageSize + "");
        HttpClient.get(activity).post(url, map, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int statusCode) {
                // Transport failures and server-reported errors both reach the caller as
                // onError(null); only a payload that cannot be read carries a message string.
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
                            // Any exception from parsing, from reading ds or from the caller's own
                            // onSuccess lands in the catch below, so a throwing onSuccess is
                            // followed by an onError call.
                            DataStore dataStore = DataObject.parseJSON(data).getDataStore("ds");
                            callback.onSuccess(dataStore);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("服务器返回数据有误！");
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
                // Cancelling the HTTP call is forwarded with a null argument; the cancel hooks of
                // the inner ResponseCallbacks do nothing.
                callback.onCancel(null);
            }
        });
    }

}
