/*
 * Read-only Gson target; the total jfzje arrives as text beside the detail rows and is not
 * computed from them here.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

import java.util.List;

/**
 * 单位缴费账单：单位编号 dwbh、单位名称 dwmc、缴费总金额 jfzje 和明细 dsbillfillinfo
 */
public class CompanyEntityList {
    private String dwbh;
    private String dwmc;
    private String jfzje;
    private List<CompanyEntity> dsbillfillinfo;

    public String getDwbh() {
        return dwbh;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getJfzje() {
        return jfzje;
    }

    public List<CompanyEntity> getDsbillfillinfo() {
        return dsbillfillinfo;
    }
}
