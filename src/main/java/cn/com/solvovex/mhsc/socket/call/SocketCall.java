/*
 * Sends one message over a SocketConnection and, for requests, waits for the reply. call registers
 * with the connection and arms a 30-second timeout on the main looper. onReply or onSendFailed
 * disarms it and delivers the result, either inline or posted to the main thread. On timeout, the
 * call is withdrawn and, with retry set, sent once more; otherwise the listener gets
 * ERROR_TIMEOUT. A call without a listener is sent with no tracking.
 */
package cn.com.solvovex.mhsc.socket.call;

import android.os.Handler;
import android.os.Looper;

import cn.com.solvovex.mhsc.socket.client.SocketConnection;
import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.transport.call.CallResultListener;

/**
 * 经长连接发出一条报文。单向报文发出即止；请求则等待 replyTo 为其编号的回复，
 * 按 builder 给的包装类型包装后交给 listener。超时未回复时，允许重发的请求重发一次，之后才算失败。
 */
public class SocketCall<T> {
    /**
     * Error codes passed to onFailure: a write failure or closed connection gives
     * ERROR_SEND_FAILED, and an unanswered request after the allowed sends gives ERROR_TIMEOUT.
     */
    public static final int ERROR_SEND_FAILED = -1;
    public static final int ERROR_TIMEOUT = -2;

    /**
     * 等待回复的时长
     */
    private static final long TIMEOUT_MILLIS = 30 * 1000;

    /**
     * Shared by every call; it runs timeouts and async deliveries on the main thread.
     */
    private static final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    private final MessageBase message;
    /**
     * Used only as a prototype whose class wrap instantiates; null for one-way calls.
     */
    private final T wrapper;
    private final CallResultListener<T> listener;
    private final boolean retry;
    private final boolean async;
    /**
     * Counts sends. With retry, the first timeout sees 1 and resends, making it 2; the next
     * timeout sees 2 and fails.
     */
    private int sendCount = 0;
    /**
     * Replaced on every send, so onReply removes only the runnable for the latest attempt.
     */
    private Runnable timeout;

    private SocketCall(MessageBase message, T wrapper, CallResultListener<T> listener, boolean retry, boolean async) {
        this.message = message;
        this.wrapper = wrapper;
        this.listener = listener;
        this.retry = retry;
        this.async = async;
    }

    /**
     * @param wrapper 回复的包装类型的一个实例，它的类要有以 MessageBase 为参数的构造方法
     */
    public static <T> CallBuilder<T> builder(T wrapper) {
        return new CallBuilder<>(wrapper);
    }

    /**
     * 不等回复的报文（回执、通知）
     */
    public static SocketCall<Object> newOneWayCall(MessageBase message) {
        return new SocketCall<>(message, null, null, false, false);
    }

    public void call(final SocketConnection connection) {
        // A builder-made call without a listener also takes this path, so it behaves as one-way.
        if (listener == null) {
            connection.send(message, null);
            return;
        }
        sendCount++;
        timeout = new Runnable() {
            @Override
            public void run() {
                // false means a reply or send failure already removed the call, so this late
                // timeout does nothing; true means the call was still waiting and is now
                // withdrawn.
                if (!connection.cancel(message.getMessageId())) {
                    return;
                }
                if (retry && sendCount < 2) {
                    // Resends the same message object, so the id is unchanged and a late reply to
                    // the first send still matches the new pending entry.
                    call(connection);
                } else {
                    // The timeout failure always reaches the listener on the main thread, whatever
                    // async is set to.
                    listener.onFailure(connection, message, ERROR_TIMEOUT, "请求超时");
                }
            }
        };
        timeoutHandler.postDelayed(timeout, TIMEOUT_MILLIS);
        connection.send(message, this);
    }

    /**
     * 收到回复，由连接的读线程调用
     */
    public void onReply(final SocketConnection connection, final MessageBase reply) {
        timeoutHandler.removeCallbacks(timeout);
        deliver(new Runnable() {
            @Override
            public void run() {
                // wrap runs inside the delivered runnable, so a wrapper class without the needed
                // constructor throws there, on the delivering thread.
                listener.onSuccess(connection, wrap(reply), message, reply);
            }
        });
    }

    /**
     * 写出失败或连接已关闭
     */
    public void onSendFailed(final SocketConnection connection, final String error) {
        timeoutHandler.removeCallbacks(timeout);
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(connection, message, ERROR_SEND_FAILED, error);
            }
        });
    }

    /**
     * async 的结果转到主线程给出，否则在收到结果的线程上直接给出
     */
    private void deliver(Runnable result) {
        // Without async, the listener runs on the connection's read or send thread.
        if (async) {
            timeoutHandler.post(result);
        } else {
            result.run();
        }
    }

    @SuppressWarnings("unchecked")
    private T wrap(MessageBase reply) {
        try {
            // Requires a public constructor that takes MessageBase, because getConstructor finds
            // only public ones.
            return (T) wrapper.getClass().getConstructor(MessageBase.class).newInstance(reply);
        } catch (Exception e) {
            throw new IllegalStateException(wrapper.getClass().getName() + " needs a constructor taking MessageBase", e);
        }
    }

    public static class CallBuilder<T> {
        private final T wrapper;
        private MessageBase message;
        private CallResultListener<T> listener;
        /**
         * By default, a call retries on timeout and delivers results on the thread that receives
         * them.
         */
        private boolean retry = true;
        private boolean async = false;

        CallBuilder(T wrapper) {
            this.wrapper = wrapper;
        }

        /**
         * 按请求发送：等待回复，超时可重发
         */
        public CallBuilder<T> request() {
            // Only turns retry back on; whether the message is a request comes from MessageBase's
            // builder.
            retry = true;
            return this;
        }

        /**
         * 同 request
         */
        public CallBuilder<T> defaults() {
            return request();
        }

        public CallBuilder<T> message(MessageBase message) {
            this.message = message;
            return this;
        }

        public CallBuilder<T> listener(CallResultListener<T> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 同 listener
         */
        public CallBuilder<T> callback(CallResultListener<T> listener) {
            return listener(listener);
        }

        public void setRetry(boolean retry) {
            this.retry = retry;
        }

        public void setAsync(boolean async) {
            this.async = async;
        }

        /**
         * Nothing is checked here; without a listener, the built call acts as one-way.
         */
        public SocketCall<T> build() {
            return new SocketCall<>(message, wrapper, listener, retry, async);
        }
    }
}
