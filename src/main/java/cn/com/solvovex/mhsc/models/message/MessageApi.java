/*
 * Two paged message-list queries that post page and count to the mhss server and differ only in
 * endpoint path: one is under secure/message and one under common/businessQuery. Each wraps the
 * reply in a RequestCallback. It routes errors and responses through HttpCallbacks with the
 * activity and passes cancellation to the caller's callback, and onFinish does nothing.
 */
package cn.com.solvovex.mhsc.models.message;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;

public class MessageApi {
    /**
     * Posts page and count unchanged as strings to the secure message endpoint. The caller hears
     * the result only through callback, via handleResponse, handleError or onCancel.
     */
    public static void loadPerMessageList(final BaseActivity activity, String page, String count, final HttpCallbacks.ResultCallback callback) {

        String url = BaseApplication.mhssUrl + "secure/message/getPerMessageList";
        HashMap<String, String> params = new HashMap<>();
        // Both values are put in as given, null included, since HashMap accepts null values.
        params.put("page", page);
        params.put("count", count);
        HttpClient.getInstance(activity).post(url, params, new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity,result,callback);
            }
        });
    }

    /**
     * Has the same request shape and callback routing as loadPerMessageList, but sends to the
     * common businessQuery path instead of the secure one.
     */
    public static void loadMessageList(final BaseActivity activity, String page, String count, final HttpCallbacks.ResultCallback callback) {

        String url = BaseApplication.mhssUrl + "common/businessQuery/getMessageList";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("count", count);
        HttpClient.getInstance(activity).post(url, params, new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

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
