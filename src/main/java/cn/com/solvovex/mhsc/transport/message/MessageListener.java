/*
 * Callback for one pushed message, given together with the connection that it arrived on.
 */
package cn.com.solvovex.mhsc.transport.message;

import cn.com.solvovex.mhsc.socket.client.SocketConnection;
import cn.com.solvovex.mhsc.socket.message.MessageBase;

/**
 * 服务端推送报文的接收者，在主线程收到每一条推送
 */
public interface MessageListener {
    void onMessageReceived(SocketConnection connection, MessageBase message);
}
