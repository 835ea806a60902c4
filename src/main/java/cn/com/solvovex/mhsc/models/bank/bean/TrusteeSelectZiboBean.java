/*
 * Read-only Gson target for a trustee's payment page. Rate, bounds and wage all arrive as text, so
 * checking jfbl against min and max means parsing all three first.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

import java.util.ArrayList;

/**
 * 托管人员缴费信息：缴费比例及其上下限、缴费期间、人员信息和可选的缴费档次 dsjfjs
 */
public class TrusteeSelectZiboBean {
    /** 缴费比例 */
    private String jfbl;
    /** 比例上限 */
    private String max;
    /** 比例下限 */
    private String min;
    /** 温馨提示 */
    private String wxts;
    /** 起始年月 */
    private String qsny;
    /** 终止年月 */
    private String zzny;
    /** 姓名 */
    private String xm;
    /** 缴费起止年月 */
    private String jfqzny;
    /** 缴费人员类别 */
    private String jfrylb;
    /** 上年度缴费比例 */
    private String sndjfbl;
    /** 社平工资 */
    private String spgz;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList here and callers get that list itself; it
     * is null when the key is absent.
     */
    private ArrayList<TrusteeSelectZiboItemBean> dsjfjs;

    public String getJfbl() {
        return jfbl;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getWxts() {
        return wxts;
    }

    public String getQsny() {
        return qsny;
    }

    public String getZzny() {
        return zzny;
    }

    public String getXm() {
        return xm;
    }

    public String getJfqzny() {
        return jfqzny;
    }

    public String getJfrylb() {
        return jfrylb;
    }

    public String getSndjfbl() {
        return sndjfbl;
    }

    public String getSpgz() {
        return spgz;
    }

    public ArrayList<TrusteeSelectZiboItemBean> getDsjfjs() {
        return dsjfjs;
    }
}
