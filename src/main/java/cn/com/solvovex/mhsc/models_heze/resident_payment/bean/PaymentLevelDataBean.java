/*
 * Read-only payment data holding a name, last year's level name, a hint text and the list of
 * payment years. Each year is a PaymentLevelInfoBean with its own selectable levels.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.bean;

import java.util.ArrayList;

/**
 * 居民医疗缴费信息：姓名 xm、上年度缴费档次 sndjfrylbmc、提示 tsxx 和各缴费年度 dsjfdc
 */
public class PaymentLevelDataBean {
    private String xm;
    private String sndjfrylbmc;
    private String tsxx;
    private ArrayList<PaymentLevelInfoBean> dsjfdc;

    public String getXm() {
        return xm;
    }

    public String getSndjfrylbmc() {
        return sndjfrylbmc;
    }

    public String getTsxx() {
        return tsxx;
    }

    public ArrayList<PaymentLevelInfoBean> getDsjfdc() {
        return dsjfdc;
    }
}
