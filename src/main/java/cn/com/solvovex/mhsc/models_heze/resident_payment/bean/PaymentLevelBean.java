/*
 * Serializable record for one selectable payment level, with eight string fields and getters only.
 * The amount grjnje is kept as text, and the level list adapter shows it unformatted.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.bean;

import java.io.Serializable;

/**
 * 居民医疗缴费档次：档次编号 dcid、档次名称 dcmc、个人缴纳金额 grjnje、起止年月、缴费人员类别与险种类别
 */
public class PaymentLevelBean implements Serializable {
    private String dcid;
    private String dcmc;
    private String grjnje;
    private String qsny;
    private String zzny;
    private String jfrylb;
    private String jfrylbmc;
    private String sblb;

    public String getDcid() {
        return dcid;
    }

    public String getDcmc() {
        return dcmc;
    }

    public String getGrjnje() {
        return grjnje;
    }

    public String getQsny() {
        return qsny;
    }

    public String getZzny() {
        return zzny;
    }

    public String getJfrylb() {
        return jfrylb;
    }

    public String getJfrylbmc() {
        return jfrylbmc;
    }

    public String getSblb() {
        return sblb;
    }
}
