/*
 * Link between the connection's reader, which calls dispatch for each message that is not a reply,
 * and the listeners registered here.
 */
package cn.com.solvovex.mhsc.transport.message;

import cn.com.solvovex.mhsc.socket.client.SocketConnection;
import cn.com.solvovex.mhsc.socket.message.MessageBase;

/**
 * 推送报文接收者的登记处
 */
public interface MessageRegistry {
    void register(MessageListener listener);

    void unregister(MessageListener listener);

    /**
     * 把一条推送交给登记的每个接收者
     */
    void dispatch(SocketConnection connection, MessageBase message);
}
