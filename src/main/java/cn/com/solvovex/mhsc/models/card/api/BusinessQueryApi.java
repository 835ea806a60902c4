/*
 * Each method sends one request for a card operation: two card queries with no parameters, a
 * temporary loss report keyed by card number, and a loss cancellation keyed by card status. Every
 * method gets the HttpClient, sets its loading flag from isLoading and only then sends. Three
 * methods adapt the HttpClient callbacks to the listener themselves. reportLoss instead hands the
 * listener straight to HttpClient.request.
 */
package cn.com.solvovex.mhsc.models.card.api;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Static request helpers for card business endpoints under BaseApplication.mhssUrl. Results and errors
 * reach the caller's listener through ResponseDealer.
 */
public class BusinessQueryApi {

    /**
     * Prefix for the debug lines written from the login-required callbacks.
     */
    private static final String logTag = "Debug_" + BusinessQueryApi.class.getSimpleName();


    /**
     * Posts an empty parameter map to getCard. Errors go to ResponseDealer.dealException, response
     * bodies go to dealResponse, and a cancellation goes to listener.onCancel.
     */
    public static void queryCard(BaseActivity activity, boolean isLoading,final ResponseDealer.DealResponseListener listener){

        String url = BaseApplication.mhssUrl + "secure/businessQuery/getCard";
        HashMap<String, String> params = new HashMap<>();

        HttpClient client = HttpClient.getInstance(activity);
        // Set on the client just before the post below, so each call sets the loading indicator
        // for its own request.
        client.setShowLoading(isLoading);
        client.post(activity, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ResponseDealer.dealException(e, listener);
            }

            @Override
            public void onResponse(String response) {
                ResponseDealer.dealResponse(response, listener);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            // The login-required signal is only logged; the listener is not called for it.
            @Override
            public void onLoginRequired() {
                Logger.debug(logTag, "OnErrorStartLoginActivity");
            }
        });

    }

    /**
     * Same flow as queryCard, aimed at the getCardWhJg endpoint and also sending no parameters.
     */
    public static void queryCardWhJg(BaseActivity activity, boolean isLoading,final ResponseDealer.DealResponseListener listener){

        String url = BaseApplication.mhssUrl + "secure/businessQuery/getCardWhJg";
        HashMap<String, String> params = new HashMap<>();

        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(isLoading);
        client.post(activity, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ResponseDealer.dealException(e, listener);
            }

            @Override
            public void onResponse(String response) {
                ResponseDealer.dealResponse(response, listener);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onLoginRequired() {
                Logger.debug(logTag, "OnErrorStartLoginActivity");
            }
        });
    }

    /**
     * 临时挂失
     * @param activity
     * @param cardNo  卡号
     * @param isLoading
     * @param listener
     */
    public static void reportLoss(BaseActivity activity, String cardNo, boolean isLoading,final ResponseDealer.DealResponseListener listener){

        String url = BaseApplication.mhssUrl + "secure/businessHandle/interimReportLoss";
        HashMap<String, String> params = new HashMap<>();
        // A null card number leaves "kh" out of the request rather than sending an empty value.
        if (cardNo != null) {
            params.put("kh", cardNo);
        }

        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(isLoading);
        // Unlike the other methods, the listener goes directly to HttpClient.request, so how
        // errors and cancellation reach it depends on that method.
        client.request(url, params, listener);
    }

    /**
     * 解挂
     * @param activity
     * @param cardStatus  卡状态
     * @param isLoading
     * @param listener
     */
    public static void cancelReportLoss(BaseActivity activity, String cardStatus, boolean isLoading,final ResponseDealer.DealResponseListener listener){

        String url = BaseApplication.mhssUrl + "secure/businessHandle/cancelReportLoss";
        HashMap<String, String> params = new HashMap<>();
        // A null status leaves "kzt" out of the request entirely.
        if (cardStatus != null) {
            params.put("kzt", cardStatus);
        }

        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(isLoading);
        client.post(activity, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ResponseDealer.dealException(e, listener);
            }

            @Override
            public void onResponse(String response) {
                ResponseDealer.dealResponse(response, listener);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onLoginRequired() {
                Logger.debug(logTag, "OnErrorStartLoginActivity");
            }
        });
    }
}
