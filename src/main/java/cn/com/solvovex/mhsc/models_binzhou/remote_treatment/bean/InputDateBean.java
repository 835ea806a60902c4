/*
 * Read-only holder for one yearly pooled-payment reply. All ten values, amounts and counts
 * included, are kept as strings. Any arithmetic therefore needs parsing first and must handle null
 * or empty values.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

/**
 * 备案起始日期对应的本年度统筹支付情况（queryBntczfqk 应答）：医疗人员类别 ylrylb、社保卡号 sbkkh，本年已支付统筹基金（基本 bnyzftcj_jb、大额 bnyzftcj_de、救助 bnyzftcj_jz），本年纳入统筹范围 bnynrtcfw，本年已住院次数 bnyzycs（如 "3.0"），居民缴费档次 jmjfdc，统筹支付情况说明 tczfqksm，缴费情况说明 jfqksm
 */
public class InputDateBean {
    private String ylrylb;
    private String sbkkh;
    /**
     * The three paid amounts are separate strings. A total is only available after parsing and
     * adding each one.
     */
    private String bnyzftcj_jb;
    private String bnyzftcj_de;
    private String bnyzftcj_jz;
    private String bnynrtcfw;
    /**
     * A value such as "3.0" carries a decimal part, so Integer.parseInt would throw on it. Parse
     * it as a decimal before using it as a count.
     */
    private String bnyzycs;
    private String jmjfdc;
    private String tczfqksm;
    private String jfqksm;

    public String getYlrylb() {
        return ylrylb;
    }

    public String getSbkkh() {
        return sbkkh;
    }

    public String getBnyzftcj_jb() {
        return bnyzftcj_jb;
    }

    public String getBnyzftcj_de() {
        return bnyzftcj_de;
    }

    public String getBnyzftcj_jz() {
        return bnyzftcj_jz;
    }

    public String getBnynrtcfw() {
        return bnynrtcfw;
    }

    public String getBnyzycs() {
        return bnyzycs;
    }

    public String getJmjfdc() {
        return jmjfdc;
    }

    public String getTczfqksm() {
        return tczfqksm;
    }

    public String getJfqksm() {
        return jfqksm;
    }
}
