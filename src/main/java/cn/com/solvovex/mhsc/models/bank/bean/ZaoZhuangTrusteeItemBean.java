/*
 * Read-only Gson target for one period; ZaoZhuangTrusteeAdapter shows qsny and zzny joined by a
 * hyphen, and jfjs as received.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

/**
 * 一段缴费期间的缴费基数：起止年月 qsny / zzny、缴费基数 jfjs
 */
public class ZaoZhuangTrusteeItemBean {
    private String qsny;
    private String zzny;
    private String jfjs;

    public String getQsny() {
        return qsny;
    }

    public String getZzny() {
        return zzny;
    }

    public String getJfjs() {
        return jfjs;
    }
}
