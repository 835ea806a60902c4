/*
 * Read-only order summary with the total amount and the per-year lines in ds. The total is a
 * separate string field and is not computed from the lines here.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.bean;

import java.util.ArrayList;

/**
 * 居民医疗缴费订单：姓名 xm、身份证号 sfzhm、提示 tsxx、个人缴纳总金额 grjnje 和各行 ds
 */
public class PaymentOrderInfoBean {
    private String xm;
    private String sfzhm;
    private String tsxx;
    private String grjnje;
    private ArrayList<PaymentOrderBean> ds;

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getTsxx() {
        return tsxx;
    }

    public String getGrjnje() {
        return grjnje;
    }

    public ArrayList<PaymentOrderBean> getDs() {
        return ds;
    }
}
