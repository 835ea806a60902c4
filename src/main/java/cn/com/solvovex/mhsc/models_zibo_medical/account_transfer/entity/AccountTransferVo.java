/*
 * Collects the form values for an account-transfer application through setters and turns them into
 * request parameters with toHashMap. The class has no getters, so toHashMap is the only way to
 * read the values back.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.entity;

import java.util.HashMap;

/**
 * 个人账户结转申请的提交参数。字段名即请求参数名；返还原因和结清类别既送名称也送代码。
 */
public class AccountTransferVo {
    /** 代办人身份证号码 */
    private String dbrsfzhm;
    /** 代办人姓名 */
    private String dbrxm;
    /** 代办人关系 */
    private String dbrgx;
    /** 多划部分扣除金额 */
    private String khzhje;
    /** 返还原因 */
    private String fhyymc;
    /**
     * Code that goes with fhyymc; both are submitted.
     */
    private String fhyy;
    /** 死亡或调出日期 */
    private String swhdcrq;
    /** 医疗账户结清类别 */
    private String ylzhjqlbmc;
    /**
     * Code that goes with ylzhjqlbmc; both are submitted.
     */
    private String ylzhjqlb;

    public void setDbrsfzhm(String dbrsfzhm) {
        this.dbrsfzhm = dbrsfzhm;
    }

    public void setDbrxm(String dbrxm) {
        this.dbrxm = dbrxm;
    }

    public void setDbrgx(String dbrgx) {
        this.dbrgx = dbrgx;
    }

    public void setKhzhje(String khzhje) {
        this.khzhje = khzhje;
    }

    public void setFhyymc(String fhyymc) {
        this.fhyymc = fhyymc;
    }

    public void setFhyy(String fhyy) {
        this.fhyy = fhyy;
    }

    public void setSwhdcrq(String swhdcrq) {
        this.swhdcrq = swhdcrq;
    }

    public void setYlzhjqlbmc(String ylzhjqlbmc) {
        this.ylzhjqlbmc = ylzhjqlbmc;
    }

    public void setYlzhjqlb(String ylzhjqlb) {
        this.ylzhjqlb = ylzhjqlb;
    }

    /**
     * Builds a fresh map on each call with all nine keys. Fields never set are put in with null
     * values, which HashMap accepts, so the map always has nine entries.
     */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("dbrsfzhm", dbrsfzhm);
        map.put("dbrxm", dbrxm);
        map.put("dbrgx", dbrgx);
        map.put("khzhje", khzhje);
        map.put("fhyymc", fhyymc);
        map.put("fhyy", fhyy);
        map.put("swhdcrq", swhdcrq);
        map.put("ylzhjqlbmc", ylzhjqlbmc);
        map.put("ylzhjqlb", ylzhjqlb);
        return map;
    }
}
