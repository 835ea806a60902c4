/*
 * Order payload with the payer's name, ID number and the row list ds, read after the response's
 * data text is parsed into this type.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean;

import java.util.ArrayList;

/**
 * 居民养老缴费订单：姓名 xm、身份证号 sfzhm 和各行 ds
 */
public class PaymentOrderDataBean {
    private String xm;
    private String sfzhm;
    private ArrayList<PaymentOrderBean> ds;

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public ArrayList<PaymentOrderBean> getDs() {
        return ds;
    }
}
