/*
 * Adapter that folds both server errors and exceptions into one abstract onError(String) and
 * ignores cancellation. Subclasses implement only onSuccess and that message handler.
 */
package cn.com.solvovex.library.android.utils.http;

import android.support.annotation.Nullable;

/**
 * 简化的应答监听者：服务端错误和请求异常都只给出一条提示，交给 onError(String)；
 * 取消默认不做处理。
 */
public abstract class SimpleDealListener implements ResponseDealer.DealResponseListener {

    @Override
    public abstract void onSuccess(String response);

    /**
     * @param message 给用户看的错误提示
     */
    public abstract void onError(String message);

    @Override
    public void onError(String errorText, String response) {
        // Only the server's error text is passed on; the raw reply is dropped.
        onError(errorText);
    }

    @Override
    public void onException(@Nullable Exception e, String message, @Nullable String detail) {
        // Passes the user-facing message; the exception and detail are dropped.
        onError(message);
    }

    @Override
    public void onCancel() {
    }
}
