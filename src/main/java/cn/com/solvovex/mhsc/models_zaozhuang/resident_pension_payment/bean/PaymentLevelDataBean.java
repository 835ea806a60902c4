/*
 * Holds one payment year. jfnd and the level options in dsdc are read-only. xzbz and the chosen
 * dcid, dcmc and grjnje have setters, so the year list adapter can write the user's choice back.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean;

import cn.com.solvovex.mhsc.models.bank.bean.BankBase_Dsjfdc;

import java.util.ArrayList;

/**
 * 一个缴费年度：年度 jfnd、xzbz（"1" 已选，"2" 未选）、该年可选的档次 dsdc 和选定档次 dcid / dcmc / grjnje
 */
public class PaymentLevelDataBean {
    private String jfnd;
    private String xzbz;
    private String dcid;
    private String dcmc;
    /**
     * The amount stays text; the adapter copies it from the chosen BankBase_Dsjfdc option rather
     * than computing it.
     */
    private String grjnje;
    private ArrayList<BankBase_Dsjfdc> dsdc;

    public String getJfnd() {
        return jfnd;
    }

    public String getXzbz() {
        return xzbz;
    }

    public void setXzbz(String xzbz) {
        this.xzbz = xzbz;
    }

    public String getDcid() {
        return dcid;
    }

    public void setDcid(String dcid) {
        this.dcid = dcid;
    }

    public String getDcmc() {
        return dcmc;
    }

    public void setDcmc(String dcmc) {
        this.dcmc = dcmc;
    }

    public String getGrjnje() {
        return grjnje;
    }

    public void setGrjnje(String grjnje) {
        this.grjnje = grjnje;
    }

    public ArrayList<BankBase_Dsjfdc> getDsdc() {
        return dsdc;
    }
}
