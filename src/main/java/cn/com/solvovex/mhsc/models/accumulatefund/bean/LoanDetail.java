/*
 * Read-only loan summary with ten string fields covering amounts, term, rate, repayments and
 * dates. It exposes only getters.
 */
package cn.com.solvovex.mhsc.models.accumulatefund.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 公积金贷款信息：dkje 贷款金额，dkye 贷款余额，dkqs 贷款期数，zxll 执行利率，yhbj 已还本金，
 * yhlx 已还利息，yhhj 已还合计，qdrq 签订日期，qdr / zdr 贷款起止日期
 */
public class LoanDetail extends JsonUtils {
    /**
     * Amounts are kept as text, so any arithmetic needs parsing first, and display keeps the
     * format exactly as received.
     */
    private String dkje;
    private String dkye;
    private String dkqs;
    private String zxll;
    private String yhbj;
    private String yhlx;
    private String yhhj;
    private String qdrq;
    private String qdr;
    private String zdr;

    public String getDkje() {
        return dkje;
    }

    public String getDkye() {
        return dkye;
    }

    public String getDkqs() {
        return dkqs;
    }

    public String getZxll() {
        return zxll;
    }

    public String getYhbj() {
        return yhbj;
    }

    public String getYhlx() {
        return yhlx;
    }

    public String getYhhj() {
        return yhhj;
    }

    public String getQdrq() {
        return qdrq;
    }

    public String getQdr() {
        return qdr;
    }

    public String getZdr() {
        return zdr;
    }
}
