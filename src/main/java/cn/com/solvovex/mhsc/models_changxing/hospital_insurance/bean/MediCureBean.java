/*
 * Getters-only holder for one settlement. The amounts s and xjzf arrive as strings. They can be
 * displayed as they are, but any sum or comparison needs parsing and null handling.
 */
package cn.com.solvovex.mhsc.models_changxing.hospital_insurance.bean;

/**
 * 一次医疗结算：brjsrq 为结算日期，yymc 为医院名称，yltclb 为医疗统筹类别，
 * s 为医疗总费用，xjzf 为现金支付。
 */
public class MediCureBean {
    private String brjsrq;
    private String yymc;
    private String yltclb;
    private String s;
    private String xjzf;

    public String getBrjsrq() {
        return brjsrq;
    }

    public String getYymc() {
        return yymc;
    }

    public String getYltclb() {
        return yltclb;
    }

    public String getS() {
        return s;
    }

    public String getXjzf() {
        return xjzf;
    }
}
