/*
 * Wraps an authentication reply. SocketCall builds a real instance through the MessageBase
 * constructor. resolve re-serializes the body, which Gson parsed into maps, and reads it as
 * WrapperBody; on a no-arg instance, message is null.
 */
package cn.com.solvovex.mhsc.socket.authentic;

import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.socket.message.WrapperBody;

import com.google.gson.Gson;

/**
 * 认证回复。new AuthWrapper() 只用来告诉 SocketCall 回复的类型，收到回复后按回复报文另建一个。
 */
public class AuthWrapper {
    private MessageBase message;

    public AuthWrapper() {
    }

    public AuthWrapper(MessageBase message) {
        this.message = message;
    }

    /**
     * 错误码 0 表示服务端接受了票据
     */
    public WrapperBody resolve() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(message.getBody()), WrapperBody.class);
    }
}
