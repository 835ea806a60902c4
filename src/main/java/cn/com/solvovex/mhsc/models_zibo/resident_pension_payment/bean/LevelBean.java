/*
 * Read-only level query result with no setters. getDsjfdc returns the stored ArrayList itself, so
 * callers can change it, and jfnd is kept as text rather than a number.
 */
package cn.com.solvovex.mhsc.models_zibo.resident_pension_payment.bean;

import cn.com.solvovex.mhsc.models.bank.bean.BankBase_Dsjfdc;

import java.util.ArrayList;

/**
 * 居民养老缴费档次：缴费年度 jfnd、缴费人员类别 jfrylb / jfrylbmc、姓名 xm 和可选的缴费档次 dsjfdc
 */
public class LevelBean {
    private String jfnd;
    private String jfrylb;
    private String jfrylbmc;
    private String xm;
    private ArrayList<BankBase_Dsjfdc> dsjfdc;

    public String getJfnd() {
        return jfnd;
    }

    public String getJfrylb() {
        return jfrylb;
    }

    public String getJfrylbmc() {
        return jfrylbmc;
    }

    public String getXm() {
        return xm;
    }

    public ArrayList<BankBase_Dsjfdc> getDsjfdc() {
        return dsjfdc;
    }
}
