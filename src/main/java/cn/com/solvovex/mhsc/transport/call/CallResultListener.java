package cn.com.solvovex.mhsc.transport.call;

import cn.com.solvovex.mhsc.socket.client.SocketConnection;
import cn.com.solvovex.mhsc.socket.message.MessageBase;

/**
 * 一次请求的结果。T 是回复报文的包装类型。
 */
public interface CallResultListener<T> {
    /**
     * 发送失败、超时未回复或连接已断开
     *
     * @param raw 发出的报文
     */
    void onFailure(SocketConnection connection, MessageBase raw, int errorCode, String errorMessage);

    /**
     * @param response 按回复报文建的包装
     * @param sent     发出的报文
     * @param received 回复报文
     */
    void onSuccess(SocketConnection connection, T response, MessageBase sent, MessageBase received);
}
