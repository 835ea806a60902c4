/*
 * Classifies a reply body by parsing only its outer error code and text into Response with Gson,
 * then calls one of the listener's success, error or exception methods. dealException reports
 * requests that got no reply, using the network-failure message.
 */
package cn.com.solvovex.library.android.utils.http;

import android.support.annotation.Nullable;

import com.google.gson.Gson;

import cn.com.solvovex.mhsc.model.Response;

/**
 * 应答处理：解析服务端应答的外层（errorcode / errortext），按结果通知监听者。
 * <ul>
 * <li>错误码 "0"：onSuccess，参数为应答原文；</li>
 * <li>其他错误码：onError，参数为错误信息和应答原文；</li>
 * <li>应答无法解析或请求异常：onException。</li>
 * </ul>
 */
public class ResponseDealer {

    public static final String SUCCESS_CODE = "0";

    private static final String MSG_NETWORK = "网络连接失败，请检查网络后重试";
    private static final String MSG_DATA = "服务器数据错误";

    /**
     * 解析应答原文并通知 listener。
     */
    public static void dealResponse(String response, DealResponseListener listener) {
        Response r;
        try {
            // A new Gson on each call. A malformed body lands in the catch, with the raw text
            // passed on as detail.
            r = new Gson().fromJson(response, Response.class);
        } catch (Exception e) {
            listener.onException(e, MSG_DATA, response);
            return;
        }
        // A null result covers a null or empty body, and a missing code also counts as
        // unparseable. A body of {} gives onException with a null exception.
        if (r == null || r.getErrorCode() == null) {
            listener.onException(null, MSG_DATA, response);
        } else if (SUCCESS_CODE.equals(r.getErrorCode())) {
            listener.onSuccess(response);
        } else {
            String text = r.getErrorText();
            // Missing or empty error text is replaced by the code; code 12 with no text gives
            // "错误码：12".
            listener.onError(text == null || text.isEmpty() ? "错误码：" + r.getErrorCode() : text, response);
        }
    }

    /**
     * 请求没有得到应答（网络错误、超时、HTTP 错误）时通知 listener。
     */
    public static void dealException(Exception e, DealResponseListener listener) {
        // e may be null, and the detail is then null too.
        listener.onException(e, MSG_NETWORK, e == null ? null : e.getMessage());
    }

    /**
     * 应答监听者，回调都在主线程。
     */
    public interface DealResponseListener {

        /**
         * @param response 应答原文（错误码为 "0"）
         */
        void onSuccess(String response);

        /**
         * 服务端返回了错误码。
         *
         * @param errorText 服务端的错误信息
         * @param response  应答原文
         */
        void onError(String errorText, String response);

        /**
         * 请求失败或应答无法解析。
         *
         * @param e       异常，可能为 null
         * @param message 给用户看的提示
         * @param detail  细节：异常信息或无法解析的应答原文
         */
        void onException(@Nullable Exception e, String message, @Nullable String detail);

        /** 请求被取消 */
        void onCancel();
    }
}
