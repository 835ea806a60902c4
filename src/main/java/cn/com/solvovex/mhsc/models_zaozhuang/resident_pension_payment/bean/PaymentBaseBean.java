/*
 * Read-only holder for the pension payment query; dsjfdc holds PaymentLevelDataBean entries, the
 * same type the payment year adapter edits in place.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean;

import java.util.ArrayList;

/**
 * 居民养老缴费信息：姓名 xm、缴费人员类别 jfrylb / jfrylbmc 和各缴费年度 dsjfdc
 */
public class PaymentBaseBean {
    private String xm;
    private String jfrylb;
    private String jfrylbmc;
    private ArrayList<PaymentLevelDataBean> dsjfdc;

    public String getXm() {
        return xm;
    }

    public String getJfrylb() {
        return jfrylb;
    }

    public String getJfrylbmc() {
        return jfrylbmc;
    }

    public ArrayList<PaymentLevelDataBean> getDsjfdc() {
        return dsjfdc;
    }
}
