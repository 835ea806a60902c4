/*
 * Data holder for one settlement record of a medical visit. Every value, including dates and money
 * amounts, is kept as an unparsed String, and the class exposes only getters. Extending
 * DetailDataBase adds the optional fee list, so the same object can serve both as a list row and
 * as the input to the fee detail screen. It implements Serializable, so it can be put whole into
 * an Intent extra.
 */
package cn.com.solvovex.mhsc.models.insurance.beans;

import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;

import java.io.Serializable;

/**
 * 一次就医的结算记录，就医记录列表的一行，也整条交给就医费用详情界面（TaiAnFeiDetailActivity）
 */
public class TreatHisData extends DetailDataBase implements Serializable {
    /** 医院名称 */
    private String yymc;
    /** 疾病名称 */
    private String jbmc;
    /** 统筹类别 */
    private String tclb;
    /** 医疗统筹类别名称 */
    private String yltclbmc;
    /** 入院日期 */
    private String zyrq;
    /** 出院日期 */
    private String cyrq;
    /** 费用起始日期 */
    private String fyqsrq;
    /** 费用终止日期 */
    private String fyzzrq;
    /** 结算日期 */
    private String brjsrq;
    /** 实际发生费用总额 */
    private String sjfsfyze;
    /** 基本统筹支付金额 */
    private String jbtcje;
    /** 个人自付金额 */
    private String grzfje;
    /** 大病救助金额 */
    private String dbjzje;
    /** 大额救助金额 */
    private String dejzje;
    /** 公务员补助金额 */
    private String gwybzje;
    /** 大病政策支付额 */
    private String bzs;
    /** 统筹内支付额 */
    private String s;

    public String getYymc() {
        return yymc;
    }

    public String getJbmc() {
        return jbmc;
    }

    public String getTclb() {
        return tclb;
    }

    public String getYltclbmc() {
        return yltclbmc;
    }

    public String getZyrq() {
        return zyrq;
    }

    public String getCyrq() {
        return cyrq;
    }

    public String getFyqsrq() {
        return fyqsrq;
    }

    public String getFyzzrq() {
        return fyzzrq;
    }

    public String getBrjsrq() {
        return brjsrq;
    }

    /**
     * Amounts come back exactly as stored, with no number parsing or rounding. Any field the
     * record lacked is null, so display code must handle null before formatting or summing.
     */
    public String getSjfsfyze() {
        return sjfsfyze;
    }

    public String getJbtcje() {
        return jbtcje;
    }

    public String getGrzfje() {
        return grzfje;
    }

    public String getDbjzje() {
        return dbjzje;
    }

    public String getDejzje() {
        return dejzje;
    }

    public String getGwybzje() {
        return gwybzje;
    }

    public String getBzs() {
        return bzs;
    }

    public String getS() {
        return s;
    }
}
