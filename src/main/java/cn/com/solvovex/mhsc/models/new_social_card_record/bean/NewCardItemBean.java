/*
 * Read-only holder of one transaction, kept as strings with getters only.
 * NewSocialCardRecordAdapter shows each field as it is, in one row.
 */
package cn.com.solvovex.mhsc.models.new_social_card_record.bean;

/**
 * 社保卡的一笔交易：交易类别、交易地点、交易时间和交易额。
 */
public class NewCardItemBean {
    /** 交易类别 */
    private String jylb;
    /** 交易地点 */
    private String jydd;
    /** 交易时间 */
    private String jysj;
    /** 交易额 */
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
}
