/*
 * Turns a raw response body into a Response and routes it. handleResponse parses the body with
 * Gson. When parsing fails or no error code is present, it substitutes a -1 "bad data" Response.
 * It toasts the errortext for any code other than "0", then hands the Response and the body to
 * ResultCallback.onResult, which splits success from failure. handleError builds a -2 Response for
 * a request that got no reply, toasts it and goes straight to onFailure. ResultCallback chains
 * several names for one event into each other, so a subclass overrides whichever it likes and the
 * rest still reach it.
 */
package cn.com.solvovex.mhsc.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import cn.com.solvovex.mhsc.model.Response;
import okhttp3.Call;

/**
 * HttpClient 应答的通用处理：把应答原文解析成 Response，错误码 "0" 交给回调的成功方法，
 * 其余错误码先在界面上提示 errortext 再交给失败方法；网络错误同样先提示再交给失败方法。
 */
public class HttpCallbacks {

    /**
     * Only this exact string counts as success; every other code goes to the failure path.
     */
    public static final String SUCCESS_CODE = "0";
    /** 应答无法解析 */
    public static final String CODE_BAD_DATA = "-1";
    /** 网络错误，没有应答 */
    public static final String CODE_NETWORK = "-2";

    /**
     * 解析应答原文并通知回调。
     */
    public static void handleResponse(Context context, String body, ResultCallback callback) {
        Response response;
        try {
            // Gson returns null for an empty body and throws on malformed JSON; both cases end up
            // in the substitution below.
            response = new Gson().fromJson(body, Response.class);
        } catch (Exception e) {
            response = null;
        }
        // A body that parses but has no error code is treated like unparseable data, so onResult
        // never sees a null code. Example: the body "{}" gives code -1 with the text 服务器数据错误.
        if (response == null || response.getErrorCode() == null) {
            response = new Response();
            response.setErrorCode(CODE_BAD_DATA);
            response.setErrorText("服务器数据错误");
        }
        // The toast is shown here, before the callback runs, so failure handlers need not show the
        // message themselves; showMessage skips a null context or an empty text.
        if (!SUCCESS_CODE.equals(response.getErrorCode())) {
            showMessage(context, response.getErrorText());
        }
        // The raw body is passed along so that success handlers can parse their own payload from
        // it.
        callback.onResult(response, body);
    }

    public static void handleSuccess(Context context, String body, ResultCallback callback) {
        handleResponse(context, body, callback);
    }

    /**
     * 请求没有得到应答：提示网络错误，并以错误码 -2 通知回调的失败方法。
     */
    public static void handleError(Context context, Call call, Exception e, ResultCallback callback) {
        Response response = new Response();
        response.setErrorCode(CODE_NETWORK);
        response.setErrorText("网络连接失败，请检查网络后重试");
        showMessage(context, response.getErrorText());
        // Calls onFailure directly instead of onResult, because there is no body to pass.
        callback.onFailure(response);
    }

    public static void handleFailure(Context context, Call call, Exception e, ResultCallback callback) {
        handleError(context, call, e, callback);
    }

    private static void showMessage(Context context, String message) {
        if (context != null && message != null && !message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 应答回调。onResult 收到每个应答，按错误码分给 onSuccess / onFailure；
     * 同一事件的几个名字互相转接，子类覆写其中任一个即可。
     */
    public abstract static class ResultCallback {

        /**
         * @param response 解析出的应答外层
         * @param body     应答原文
         */
        public void onResult(Response response, String body) {
            // A "0" code goes down the chain onSuccess(2 args), onResponse, onRequestSuccess,
            // onSuccess(1 arg). Any other code goes onFailure, onError, onFail, onRequestFailed.
            // An override early in a chain cuts off the later links unless it calls super.
            if (SUCCESS_CODE.equals(response.getErrorCode())) {
                onSuccess(response, body);
            } else {
                onFailure(response);
            }
        }

        /** 错误码 "0" */
        public void onSuccess(Response response, String body) {
            onResponse(response, body);
        }

        public void onResponse(Response response, String body) {
            onRequestSuccess(response, body);
        }

        public void onRequestSuccess(Response response, String body) {
            onSuccess(response);
        }

        public void onSuccess(Response response) {
        }

        /** 其他错误码，或网络错误 */
        public void onFailure(Response response) {
            onError(response);
        }

        public void onError(Response response) {
            onFail(response);
        }

        public void onFail(Response response) {
            onRequestFailed(response);
        }

        public void onRequestFailed(Response response) {
        }

        /** 请求被取消 */
        public void onCancel() {
        }
    }

    /**
     * 与 ResultCallback 相同的应答回调。
     */
    public abstract static class ResponseCallback extends ResultCallback {
    }
}
