/*
 * Read-only Gson target; je stays text and is formatted only when CompanyEntityAdapter shows it.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

/**
 * 单位缴费账单的一行明细：序号 xh、项目名称 xmmc、金额 je
 */
public class CompanyEntity {
    private String xh;
    private String xmmc;
    private String je;

    public String getXh() {
        return xh;
    }

    public String getXmmc() {
        return xmmc;
    }

    public String getJe() {
        return je;
    }
}
