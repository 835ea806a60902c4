/*
 * Turns a socket MessageBase into a typed ECardBody that carries the card face fields. resolve
 * serializes the message body back to JSON with Gson and parses that JSON as ECardBody. Fields are
 * therefore matched by JSON key, whatever object type the body holds.
 */
package cn.com.solvovex.mhsc.models.ecard.bean;

import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.socket.message.WrapperBody;

import com.google.gson.Gson;

/**
 * 电子社保卡卡面报文（取卡、刷新二维码、服务端推送刷新）。new ECardWrapper() 只用来告诉 SocketCall 回复的类型。
 */
public class ECardWrapper {
    private MessageBase message;

    /**
     * Leaves message null, so calling resolve on an instance built this way throws
     * NullPointerException.
     */
    public ECardWrapper() {
    }

    public ECardWrapper(MessageBase message) {
        this.message = message;
    }

    public ECardBody resolve() {
        Gson gson = new Gson();
        // A new Gson is made on every call. Keys absent from the body leave the matching fields
        // null, and keys with no matching field are ignored.
        return gson.fromJson(gson.toJson(message.getBody()), ECardBody.class);
    }

    /**
     * 卡面内容：姓名、发卡时间、电子卡号（生成条码和二维码）、银行及客服电话、社会保障号、社保卡号和有效期
     */
    public static class ECardBody extends WrapperBody {
        private String xm;
        private String sj;
        private String ecardnum;
        private String bankcode;
        private String bank;
        private String banktel;
        private String sitel;
        private String idcard;
        private String sicardno;
        private String validateDuration;
        private String bankcardNo;

        public String getXm() {
            return xm;
        }

        public String getSj() {
            return sj;
        }

        public String getEcardnum() {
            return ecardnum;
        }

        public String getBankcode() {
            return bankcode;
        }

        public String getBank() {
            return bank;
        }

        public String getBanktel() {
            return banktel;
        }

        public String getSitel() {
            return sitel;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getSicardno() {
            return sicardno;
        }

        public String getValidateDuration() {
            return validateDuration;
        }

        public String getBankcardNo() {
            return bankcardNo;
        }
    }
}
