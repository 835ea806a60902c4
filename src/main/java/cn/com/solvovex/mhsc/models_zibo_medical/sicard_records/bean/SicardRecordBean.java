/*
 * One card transaction with four text fields. isIncome works out the direction from the amount's
 * sign.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.bean;

/**
 * 一条社保卡消费记录：交易类别、地点、时间和金额。金额为负是支出，否则是收入。
 */
public class SicardRecordBean {
    private String jylb;
    private String jydd;
    private String jysj;
    private String jye;

    public String getJylb() {
        return jylb;
    }

    public String getJydd() {
        return jydd;
    }

    public String getJysj() {
        return jysj;
    }

    public String getJye() {
        return jye;
    }

    /**
     * Checks only the first character after trimming. " -12.50" gives false and "8.00" or "0" give
     * true; null gives false.
     */
    public boolean isIncome() {
        return jye != null && !jye.trim().startsWith("-");
    }
}
