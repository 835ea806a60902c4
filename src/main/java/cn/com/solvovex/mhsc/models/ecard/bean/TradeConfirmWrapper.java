/*
 * Converts a pushed MessageBase into a TradeConfirmBody, whose merchant and amount fill
 * ConfirmPasswordFragment.
 */
package cn.com.solvovex.mhsc.models.ecard.bean;

import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.socket.message.WrapperBody;

import com.google.gson.Gson;

/**
 * 服务端推送的付款确认请求：订单号、商户名称和交易金额，等用户输入支付密码确认。
 */
public class TradeConfirmWrapper {
    private MessageBase message;

    public TradeConfirmWrapper(MessageBase message) {
        this.message = message;
    }

    public TradeConfirmBody resolve() {
        Gson gson = new Gson();
        // The body is written back to JSON and reparsed, so only keys matching ddh, shmc, jyje or
        // inherited fields are kept; missing keys give null.
        return gson.fromJson(gson.toJson(message.getBody()), TradeConfirmBody.class);
    }

    public static class TradeConfirmBody extends WrapperBody {
        /** 订单号 */
        private String ddh;
        /** 商户名称 */
        private String shmc;
        /** 交易金额 */
        private String jyje;

        public String getDdh() {
            return ddh;
        }

        public String getShmc() {
            return shmc;
        }

        public String getJyje() {
            return jyje;
        }
    }
}
