/*
 * Read-only Gson target for the base amount page. minjs and maxjs are doubles, so a missing key
 * leaves 0.0, while the text fields become null instead.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

import java.util.List;

/**
 * 托管人员缴费基数页的数据：姓名 xm、可缴起止年月 qsny / zzny（yyyyMMdd）、是否按期间重新查询 issz（"0" 是）、
 * 温馨提示 tsxx、基数范围 minjs–maxjs 及超出范围时的提示 hint，和各期间的缴费基数 dsjfjs
 */
public class ZaoZhuangTrusteeBean {
    private String xm;
    private String qsny;
    private String zzny;
    private String issz;
    private String tsxx;
    private String hint;
    private double minjs;
    private double maxjs;
    /**
     * Same item type that ZaoZhuangTrusteeAdapter binds, so this list can be handed to it as is.
     */
    private List<ZaoZhuangTrusteeItemBean> dsjfjs;

    public String getXm() {
        return xm;
    }

    public String getQsny() {
        return qsny;
    }

    public String getZzny() {
        return zzny;
    }

    public String getIssz() {
        return issz;
    }

    public String getTsxx() {
        return tsxx;
    }

    public String getHint() {
        return hint;
    }

    public double getMinjs() {
        return minjs;
    }

    public double getMaxjs() {
        return maxjs;
    }

    public List<ZaoZhuangTrusteeItemBean> getDsjfjs() {
        return dsjfjs;
    }
}
