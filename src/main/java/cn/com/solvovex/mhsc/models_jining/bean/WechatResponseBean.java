/*
 * Three read-only strings from one reply; nothing here checks errorcode, so callers compare it
 * before reading url or orderNo.
 */
package cn.com.solvovex.mhsc.models_jining.bean;

/**
 * 微信人脸认证下单应答：errorcode 为 "0" 时带认证页地址和订单号。
 */
public class WechatResponseBean {

    private String errorcode;
    private String url;
    private String orderNo;

    public String getErrorcode() {
        return errorcode;
    }

    public String getUrl() {
        return url;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
