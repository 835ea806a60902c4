/*
 * Filters pushed socket messages by action name before handing them to a subclass.
 * onMessageReceived compares getActionName with the message's action. A subclass may override
 * either naming pair, since getActionName falls back to getAction and handleMessage falls back to
 * onMessage by default.
 */
package cn.com.solvovex.mhsc.message.handler;

import cn.com.solvovex.mhsc.socket.client.SocketConnection;
import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.transport.message.MessageListener;

/**
 * 处理一种动作的推送报文：只把动作名等于 getActionName() 的报文交给 handleMessage。
 * 电子社保卡页面的处理器用的是 getAction()/onMessage()，两组名字是同一对钩子。
 */
public abstract class MessageHandler implements MessageListener {

    public String getActionName() {
        return getAction();
    }

    public String getAction() {
        // Null by default, so a handler that overrides neither name receives no messages.
        return null;
    }

    public void handleMessage(SocketConnection connection, MessageBase message) {
        onMessage(connection, message);
    }

    public void onMessage(SocketConnection connection, MessageBase message) {
    }

    @Override
    public void onMessageReceived(SocketConnection connection, MessageBase message) {
        String action = getActionName();
        if (action != null && action.equals(message.getAction())) {
            handleMessage(connection, message);
        }
    }
}
