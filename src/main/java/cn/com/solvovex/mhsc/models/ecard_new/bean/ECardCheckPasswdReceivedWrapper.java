/*
 * Turns a pushed MessageBase into an ECardCheckPasswdReceivedBody: Gson writes the body back to
 * JSON, and JsonUtils.fromJson parses that JSON.
 */
package cn.com.solvovex.mhsc.models.ecard_new.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.socket.message.MessageBase;

import com.google.gson.Gson;

/**
 * 长连接推送的密码校验请求（ACTION_CHECK_ECARD_PASSWORD），解析出其中的地区、签发编号和业务流水
 */
public class ECardCheckPasswdReceivedWrapper {
    private MessageBase message;

    public ECardCheckPasswdReceivedWrapper(MessageBase message) {
        this.message = message;
    }

    public ECardCheckPasswdReceivedBody resolve() {
        // Unlike the other wrappers, parsing goes through JsonUtils.fromJson, and only the
        // encoding step uses Gson directly.
        return JsonUtils.fromJson(new Gson().toJson(message.getBody()), ECardCheckPasswdReceivedBody.class);
    }

    /**
     * This class does not extend WrapperBody, so only aab301, signno and busiSeq are read; busiSeq
     * matches the field of the same name in ECardCheckPasswdSendBody.
     */
    public static class ECardCheckPasswdReceivedBody {
        private String aab301;
        private String signno;
        private String busiSeq;

        public String getAab301() {
            return aab301;
        }

        public String getSignno() {
            return signno;
        }

        public String getBusiSeq() {
            return busiSeq;
        }
    }
}
