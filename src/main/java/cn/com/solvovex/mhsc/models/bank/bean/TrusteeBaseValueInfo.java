/*
 * No getters: the fields are read only through toString, where a missing one prints as null.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

/**
 * 一段缴费期间的缴费基数：起始年月 qsny、终止年月 zzny、缴费基数 jfjs。列表直接显示 toString
 */
public class TrusteeBaseValueInfo {
    private String qsny;
    private String zzny;
    private String jfjs;

    @Override
    public String toString() {
        return qsny + " 至 " + zzny + "  缴费基数：" + jfjs;
    }
}
