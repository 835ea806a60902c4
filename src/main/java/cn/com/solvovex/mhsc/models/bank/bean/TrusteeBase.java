/*
 * Read-only Gson target; every value, the rate jfbl included, stays text as received, so
 * arithmetic must parse it first.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

/**
 * 托管人员缴费基数信息：起止年月 qsny / zzny、姓名 xm、提示 hint、缴费比例 jfbl
 */
public class TrusteeBase {
    private String qsny;
    private String zzny;
    private String xm;
    private String hint;
    private String jfbl;

    public String getQsny() {
        return qsny;
    }

    public String getZzny() {
        return zzny;
    }

    public String getXm() {
        return xm;
    }

    public String getHint() {
        return hint;
    }

    public String getJfbl() {
        return jfbl;
    }
}
