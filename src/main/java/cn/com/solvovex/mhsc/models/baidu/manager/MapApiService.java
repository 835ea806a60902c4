/*
 * Wraps the server's map endpoints under BaseApplication.mhssUrl as POST requests through
 * HttpClient. Each public method builds a parameter map, posts it with the held activity, and
 * sends the outcome to HttpCallbacks.handleError or handleResponse with the caller's
 * ResponseCallback; the onFinish and onCancel bodies are empty. getInstance creates a new service
 * bound to the given activity on every call and stores it in the static field, so callers get
 * separate services rather than a shared one.
 */
package cn.com.solvovex.mhsc.models.baidu.manager;

import android.widget.Toast;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.HttpClient.HttpCallback;
import cn.com.solvovex.mhsc.utils.HttpCallbacks.ResponseCallback;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MapApiService {

    private static String TAG = "Debug_" + MapApiService.class.getSimpleName();

    /**
     * Passed to HttpClient and to the error and response handlers; searchPoi also uses it for the
     * network check and the toast text.
     */
    private BaseActivity activity;

    /**
     * Overwritten by every getInstance call; getInstance is the only method that reads or writes
     * it.
     */
    private static MapApiService instance;

    private MapApiService() {
    }

    private MapApiService(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Always builds a fresh service, so each caller's requests run against the activity it passed.
     */
    public static MapApiService getInstance(BaseActivity activity) {
        instance = new MapApiService(activity);
        return instance;
    }

    /**
     * xzqhbh and type are always put, even when null; keywords is sent only when non-null.
     */
    public void getDotList(String xzqhbh, String type, String keywords, ResponseCallback callback) {
        final ResponseCallback cb = callback;
        String url = BaseApplication.mhssUrl + "common/map/getDotList";

        Map<String, String> params = new HashMap<>();
        params.put("xzqhbh", xzqhbh);
        params.put("type", type);
        if (keywords != null) {
            params.put("keywords", keywords);
        }
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.post(activity, true, url, params, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, cb);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, cb);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Puts all five parameters unconditionally. It is the only method here that checks the network
     * first: when offline it shows a toast and returns without calling the callback, so the caller
     * gets no outcome.
     */
    public void searchPoi(String type,String keywords,String latitude,String longitude,String range,ResponseCallback callback) {
        final ResponseCallback cb = callback;

        String url = BaseApplication.mhssUrl + "common/map/getPOIDotSearch";
        Logger.info(TAG,"url::::"+url);

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("keywords", keywords);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("range", range);

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The activity is checked only before the toast; the network check on the line above
            // has already received it.
            if (activity != null) {
                String errormsg = activity.getResources().getString(R.string.network_isnot_available);
                Toast.makeText(activity, errormsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Logger.info(TAG + "111", "1111");
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.post(activity, true, url, params, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, cb);
            }

            @Override
            public void onResponse(String response) {
                Logger.info(TAG, response);
                HttpCallbacks.handleResponse(activity, response, cb);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }



    /**
     * Posts to the same endpoint as searchPoi. Latitude and longitude are always sent; range is
     * added only when StringUtils.isEmpty reports it non-empty, and type and keywords only when
     * non-null. The search fragment calls this with a null range, so no range is sent.
     */
    public void searchPoiByLocation(String type,String latitude,String longitude,String keywords,String range,ResponseCallback callback) {
        final ResponseCallback cb = callback;

        String url = BaseApplication.mhssUrl + "common/map/getPOIDotSearch";

        Map<String, String> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        if (StringUtils.isEmpty(range) == false) {
            params.put("range", range);
        }
        if (type != null) {
            params.put("type", type);
        }

        if (keywords != null) {
            params.put("keywords", keywords);
        }


        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.post(activity, true, url, params, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, cb);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, cb);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * All three parameters are put unconditionally, in whatever form the caller passes them.
     */
    public void getPhotoUrl(String id, String qybh, String num,ResponseCallback callback) {
        final ResponseCallback cb = callback;

        String url = BaseApplication.mhssUrl + "common/map/getPhotoUrl";

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("num", num);
        params.put("qybh", qybh);

        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.post(activity, true, url, params, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, cb);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, cb);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Sends an empty parameter map; the endpoint takes no input.
     */
    public void getXzqhList(ResponseCallback callback) {
        final ResponseCallback cb = callback;
        String url = BaseApplication.mhssUrl + "common/map/getXzqhList";

        Map<String, String> params = new HashMap<>();

        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.post(activity, true, url, params, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, cb);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, cb);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Each input is optional: null keywords or wdlx are left out, and a null point sends no
     * coordinates. Otherwise the point is split into latitude and longitude decimal strings.
     */
    public void getDotSearch(final String keywords, final String wdlx, final LatLng point, final ResponseCallback callback) {
        final ResponseCallback cb = callback;
        String url = BaseApplication.mhssUrl + "common/map/getDotSearch";

        Map<String, String> params = new HashMap<>();

        if (keywords != null) {
            params.put("keywords", keywords);
        }

        if (wdlx != null) {
            params.put("wdlx", wdlx);
        }

        if (point != null) {
            params.put("latitude", point.latitude + "");
            params.put("longitude", point.longitude + "");
        }

        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.post(activity, true, url, params, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, cb);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, cb);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
