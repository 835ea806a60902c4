/*
 * One order line with three strings and getters only; the amount stays unformatted text until
 * PaymentOrderAdapter formats it.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.bean;

/**
 * 订单的一行：缴费年度 jfnd、缴费档次 dcmc、个人缴纳金额 grjnje
 */
public class PaymentOrderBean {
    private String jfnd;
    private String dcmc;
    private String grjnje;

    public String getJfnd() {
        return jfnd;
    }

    public String getDcmc() {
        return dcmc;
    }

    public String getGrjnje() {
        return grjnje;
    }
}
