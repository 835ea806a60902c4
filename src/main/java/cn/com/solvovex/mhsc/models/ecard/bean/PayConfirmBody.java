/*
 * Outgoing reply with no getters or setters, so all four values are fixed at construction.
 */
package cn.com.solvovex.mhsc.models.ecard.bean;

/**
 * 对付款确认请求的回复：errorcode 0 为确认（带支付密码），6 为用户取消；ddh 为所确认的订单号。
 */
public class PayConfirmBody {
    private int errorcode;
    private String errortext;
    private String password;
    private String ddh;

    /**
     * The caller chooses the code, text, password and order number; nothing is checked here.
     */
    public PayConfirmBody(int errorcode, String errortext, String password, String ddh) {
        this.errorcode = errorcode;
        this.errortext = errortext;
        this.password = password;
        this.ddh = ddh;
    }
}
