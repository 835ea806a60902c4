/*
 * Converts a pushed MessageBase into a SetPhoneMsgBody by re-encoding the body with Gson and
 * parsing the result.
 */
package cn.com.solvovex.mhsc.models.ecard.bean;

import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.socket.message.WrapperBody;

import com.google.gson.Gson;

/**
 * 服务端要求做金融认证（绑定银行预留手机号）的推送，errortext 是给用户看的说明。
 */
public class SetPhoneMsgWrapper {
    private MessageBase message;

    public SetPhoneMsgWrapper(MessageBase message) {
        this.message = message;
    }

    public SetPhoneMsgBody resolve() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(message.getBody()), SetPhoneMsgBody.class);
    }

    /**
     * Declares no fields of its own, so every value it carries comes from WrapperBody.
     */
    public static class SetPhoneMsgBody extends WrapperBody {
    }
}
