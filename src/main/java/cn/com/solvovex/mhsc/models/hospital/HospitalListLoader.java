/*
 * Requests the hospital list from the secure base url, sending the region keywords and the map
 * coordinates. Before each new request it cancels the previous one, so only the newest query
 * reports to the caller. Responses and failures go through HttpCallbacks to the caller's
 * ResultCallback, and a cancellation calls its onCancel.
 */
package cn.com.solvovex.mhsc.models.hospital;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HospitalListLoader {

    private String logTag = "Debug_" + HospitalListLoader.class.getSimpleName();

    private BaseActivity activity;

    /**
     * The most recently started call. It is only checked for null to decide whether a previous
     * request needs cancelling.
     */
    private HttpClient httpRequest;

    /**
     * Tag of the most recent call, which is its keywords value. It is passed to HttpClient.cancel
     * on the next query.
     */
    private String requestTag;

    public HospitalListLoader(BaseActivity activity) {
        this.activity = activity;
    }

    public void queryHospitals(String regionCode, LatLng location, int pageNumber, int pageSize, HttpCallbacks.ResultCallback callback) {
        //要访问的url
        String url = BaseApplication.secureUrl + "medi/yygh/queryHospitalList";

        Map<String, String> params = new HashMap<>();
        // A region that StringUtils treats as empty becomes the empty string, so the keywords
        // param and the tag are never null.
        String keywords = StringUtils.isEmpty(regionCode) ? "" : regionCode;
        params.put("keywords", keywords);
        // Coordinates are turned into strings by concatenation, so location must not be null.
        params.put("longitude", location.longitude + "");
        params.put("latitude", location.latitude + "");

        //结束上次请求（如果有）
        HttpClient previous = httpRequest;
        if (previous != null) {
            // Cancelling first means only the newest query should reach the callback. A cancelled
            // request reports through onCancel. The tag here is the previous call's keywords,
            // kept in requestTag when that request was started.
            HttpClient.cancel(requestTag);
        }
        //开始请求
        HttpClient thisCall = HttpClient.newInstance(activity);

        // The new call and its tag are recorded before the request starts, so a later query can
        // cancel this one.
        httpRequest = thisCall;
        requestTag = keywords;

        //不要显示loading
        thisCall.setShowLoading(false);

        boolean isLazy = false;
        // The call's tag is the same keywords value stored in requestTag. This is what lets
        // HttpClient.cancel find it.
        thisCall.setTag(keywords);
        thisCall.request(activity, isLazy, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleFailure(activity, call, e, callback);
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
                // Cancellation is passed straight to the caller and does not go through
                // HttpCallbacks.
                callback.onCancel();
            }
        });
    }
}
