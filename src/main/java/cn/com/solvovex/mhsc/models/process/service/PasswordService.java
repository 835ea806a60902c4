/*
 * Sends the password module's requests to the server and moves its flow along. Each request method
 * builds a parameter map, appends an "xgmm/" path to BaseApplication.secureUrl and posts through
 * HttpClient with the held activity. The two load methods route results through ResponseDealer to
 * a DealResponseListener, while the three save methods route them through HttpCallbacks to a
 * ResponseCallback. The flow methods pass a fixed path word to FlowManager.submitFlowPath. The
 * activity set in the constructor is the only state, and every call uses it as context.
 */
package cn.com.solvovex.mhsc.models.process.service;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.Md5Util;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 实现密码管理模块与服务端交互以及流程控制相关功能。
 */

public class PasswordService {

    /**
     * Set once in the constructor. It is used as the context for HttpClient.getInstance, the post
     * call, FlowManager.getInstance and the HttpCallbacks handlers.
     */
    private BaseActivity activity;

    public PasswordService(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts an empty parameter map. An exception goes to ResponseDealer.dealException and the raw
     * body to dealResponse, so the listener gets its result in the form ResponseDealer produces.
     */
    public void loadRzfsOptions(final ResponseDealer.DealResponseListener listener) {
        HashMap<String, String> paramsMap = new HashMap<>();
        String url = BaseApplication.secureUrl + "xgmm/getRzfs";
        HttpClient client = HttpClient.getInstance(activity);
        // Progress display is off for this request. Of the methods in this class, only
        // saveSelectedRzfs turns it on.
        client.setShowProgress(false);
        client.post(activity, true, url, paramsMap, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                ResponseDealer.dealException(e, listener);
            }

            @Override
            public void onResponse(String body) {
                ResponseDealer.dealResponse(body, listener);
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onCancel() {
                // Cancellation is forwarded directly, so listener must not be null or a cancelled
                // request throws here.
                listener.onCancel();
            }
        });
    }

    /**
     * Sends only piid, unchanged. Results are routed exactly as in loadRzfsOptions.
     */
    public void loadYlParams(String piid, final ResponseDealer.DealResponseListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("piid", piid);

        String url = BaseApplication.secureUrl + "xgmm/getYLparas";
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowProgress(false);
        client.post(activity, true, url, paramMap, new HttpClient.HttpCallback() {

            @Override
            public void onError(Call call, Exception e, int requestId) {
                ResponseDealer.dealException(e, listener);
            }

            @Override
            public void onResponse(String body) {
                ResponseDealer.dealResponse(body, listener);
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /**
     * 流程控制：终止流程
     *
     * @param piid
     * @param tpid
     */
    public void abortFlow(String piid, String tpid) {
        // The piid and tpid values pass through unchanged. Only the path word "goabort" separates
        // this method from the four flow methods below.
        FlowManager.getInstance(activity).submitFlowPath(piid, tpid, "goabort");
    }

    /**
     * Same call as abortFlow with the path word "gofail".
     */
    public void failFlow(String piid, String tpid) {
        FlowManager.getInstance(activity).submitFlowPath(piid, tpid, "gofail");
    }

    /**
     * Same call as abortFlow with the path word "gonext".
     */
    public void nextStep(String piid, String tpid) {
        FlowManager.getInstance(activity).submitFlowPath(piid, tpid, "gonext");
    }

    /**
     * Same call as abortFlow with the path word "goprevious".
     */
    public void previousStep(String piid, String tpid) {
        FlowManager.getInstance(activity).submitFlowPath(piid, tpid, "goprevious");
    }

    /**
     * Same call as abortFlow with the path word "gosuccess".
     */
    public void successFlow(String piid, String tpid) {
        FlowManager.getInstance(activity).submitFlowPath(piid, tpid, "gosuccess");
    }

    /**
     * The result reaches callback through HttpCallbacks.handleResponse or handleError, using the
     * held activity. Cancellation calls callback.onCancel, so callback must not be null.
     */
    public void savePassword(String mm, String piid, final HttpCallbacks.ResponseCallback callback) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // mm is replaced by its Md5Util.encode value before it goes into the map, so the request
        // body carries the encoded form rather than the value passed in.
        paramMap.put("mm", Md5Util.encode(mm));
        paramMap.put("piid", piid);
        String url = BaseApplication.secureUrl + "xgmm/savePassword";
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowProgress(false);
        client.post(activity, true, url, paramMap, new HttpClient.HttpCallback() {

            @Override
            public void onError(Call call, Exception e, int requestId) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * Sends the chosen rzfsbh value together with piid. Responses and errors are handled as in
     * savePassword.
     */
    public void saveSelectedRzfs(String piid, String rzfsbh, final HttpCallbacks.ResponseCallback callback) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("piid", piid);
        paramMap.put("rzfsbh", rzfsbh);

        String url = BaseApplication.secureUrl + "xgmm/saveSelectedRzfs";
        HttpClient client = HttpClient.getInstance(activity);
        // This is the only request in this class that shows a progress display while it runs.
        client.setShowProgress(true);
        client.post(activity, true, url, paramMap, new HttpClient.HttpCallback() {

            @Override
            public void onError(Call call, Exception e, int requestId) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String body) {
                HttpCallbacks.handleResponse(activity, body, callback);
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * Sends sjhm and piid as given, with no encoding. Results follow the same HttpCallbacks path
     * as savePassword.
     */
    public void saveSjhm(String sjhm, String piid, final HttpCallbacks.ResponseCallback callback) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("sjhm", sjhm);
        paramMap.put("piid", piid);

        String url = BaseApplication.secureUrl + "xgmm/saveSjhm";
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowProgress(false);
        client.post(activity, true, url, paramMap, new HttpClient.HttpCallback() {

            @Override
            public void onError(Call call, Exception e, int requestId) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String body) {
                HttpCallbacks.handleResponse(activity, body, callback);
            }

            @Override
            public void onLoginExpired() {

            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
