/*
 * Sends paged location queries for the map screens. Both public methods feed one private post
 * method and differ only in the loading flag passed to the HTTP client. post assembles the form
 * parameters and adds the last saved coordinates when both exist. It then routes the client's
 * callbacks through HttpCallbacks to the caller's ResponseCallback.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.mechanism.api;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpCallbacks.ResponseCallback;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.HttpClient.HttpCallback;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 机构（网点、医院、药店等）分页查询。接口名由调用方给出（如 queryBankOutletsList、searchSbkwd、
 * queryDdyy），地址为 BaseApplication.mhssUrl + "common/map/" + 接口名。
 * 每次请求带上最近一次定位保存的经纬度，服务器据此算出距离。
 */
public class MechanismApi {

    /**
     * The activity supplies the SharedPreferences, the HTTP client instance and the context for
     * error and response handling.
     */
    private BaseActivity activity;

    public MechanismApi(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 分页查询机构，显示加载框。
     *
     * @param name     接口名
     * @param key      检索关键字，空串表示不限
     * @param page     页码，从 1 开始
     * @param count    每页条数
     * @param filter   经办机构筛选编码；null 或空串表示不限
     * @param callback 应答回调
     */
    public void queryMechanisms(String name, String key, String page, String count, String filter,
                                ResponseCallback callback) {
        post(name, key, page, count, filter, true, callback);
    }

    /**
     * 与 queryMechanisms 相同的查询，但不显示加载框（供嵌在其他界面里的列表使用）。
     */
    public void query(String name, String key, String page, String count, String filter,
                      ResponseCallback callback) {
        post(name, key, page, count, filter, false, callback);
    }

    private void post(String name, String key, String page, String count, String filter,
                      boolean showLoading, final ResponseCallback callback) {
        String url = BaseApplication.mhssUrl + "common/map/" + name;

        Map<String, String> params = new HashMap<>();
        // keywords, page and pagesize are put unconditionally; a null argument is put as a null
        // map value.
        params.put("keywords", key);
        params.put("page", page);
        params.put("pagesize", count);
        // Example: filter null or "" sends no jbjg key at all, while filter "3" sends jbjg=3.
        if (filter != null && filter.length() > 0) {
            params.put("jbjg", filter);
        }
        // The coordinates are read as strings from the location preferences on every call, so a
        // location saved later is picked up by the next request.
        SharedPreferences sp = activity.getSharedPreferences(BaseApplication.locationSpKey, Context.MODE_PRIVATE);
        String latitude = sp.getString(BaseApplication.locationLaKey, null);
        String longitude = sp.getString(BaseApplication.locationLoKey, null);
        // 没有定位结果时不带坐标，服务器不算距离
        if (latitude != null && longitude != null) {
            // Latitude and longitude go out only as a pair; if only one was saved, neither is
            // sent.
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        }

        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.post(activity, showLoading, url, params, new HttpCallback() {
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

            @Override
            public void onCancel() {
                // Cancellation bypasses HttpCallbacks and goes straight to the caller.
                callback.onCancel();
            }
        });
    }
}
