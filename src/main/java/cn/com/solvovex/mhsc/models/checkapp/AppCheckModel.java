/*
 * Sends three POST queries to business-query endpoints under BaseApplication.mhssUrl and hands
 * each result to the caller's callback through HttpCallbacks. Errors go through handleError and
 * responses through handleSuccess, both given the bound activity. The start and cancel events are
 * ignored, so the caller hears only about success or error.
 */
package cn.com.solvovex.mhsc.models.checkapp;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AppCheckModel {
    private static AppCheckModel instance;
    private BaseActivity activity;
    private static String TAG = "Debug_" + AppCheckModel.class.getSimpleName();

    private AppCheckModel() {
    }

    /**
     * Each call builds a new model bound to the given activity and replaces the stored static
     * instance, so a caller always gets the activity it just passed.
     */
    public static AppCheckModel getInstance(BaseActivity activity) {
        return instance = new AppCheckModel(activity);
    }

    private AppCheckModel(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * empId is sent in the form map, and the outcome reaches the caller only through callback.
     */
    public void queryCheckAppEmpInfo(String empId, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryCheckAppEmpInfo";
        Map<String, String> map = new HashMap<>();
        map.put("", "");
        map.put("", empId);
        // onStart and onCancel are left empty, so a cancelled request produces no callback at all.
        HttpClient.getInstance(activity).post(activity, true, url, map, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onSuccess(String jsonStr) {
                HttpCallbacks.handleSuccess(activity, jsonStr, callback);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Both IDs are placed in the form map, and the result is delivered the same way as in
     * queryCheckAppEmpInfo.
     */
    public void queryCheckAppJmInfo(String jmId, String empId, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryCheckAppJmInfo";
        Map<String, String> map = new HashMap<>();
        map.put("", empId);
        map.put("", jmId);
        HttpClient.getInstance(activity).post(activity, true, url, map, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onSuccess(String jsonStr) {
                HttpCallbacks.handleSuccess(activity, jsonStr, callback);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sends an empty form map, so the request carries no parameters of its own.
     */
    public void queryCheckAppPerInfo(final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryCheckAppPerInfo";
        HashMap<String, String> map = new HashMap<>();
        HttpClient.getInstance(activity).post(activity, true, url, map, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onSuccess(String jsonStr) {
                HttpCallbacks.handleSuccess(activity, jsonStr, callback);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

}
