/*
 * Posts one page request to a caller-given URL and passes the outcome to a ResponseCallback
 * through HttpCallbacks. getInstance builds a new requester on every call, holding the given
 * Context, which is used both to obtain the HttpClient and for the shared error and response
 * handling.
 */
package cn.com.solvovex.mhsc.data.source;

import android.content.Context;

import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 分页列表请求：按栏目编号、页码和每页条数取一页数据，应答按统一格式交给回调。
 */
public class ListRequester {

    private final Context context;

    private ListRequester(Context context) {
        this.context = context;
    }

    public static ListRequester getInstance(Context context) {
        return new ListRequester(context);
    }

    /**
     * @param url        列表地址
     * @param categoryId 栏目编号
     * @param page       页码（从 1 开始）
     * @param pageSize   每页条数
     */
    public void requestList(String url, String categoryId, String page, String pageSize, final HttpCallbacks.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The server receives the parameters as classid, page and count, and every value is a
        // string, so the caller formats numbers itself, for example page "1" and pageSize "20".
        params.put("classid", categoryId);
        params.put("page", page);
        params.put("count", pageSize);
        // All three outcomes are forwarded: errors and responses go through the shared
        // HttpCallbacks helpers with this requester's context, and cancellation goes straight to
        // the callback.
        HttpClient.getInstance(context).post(context, false, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(context, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(context, response, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
