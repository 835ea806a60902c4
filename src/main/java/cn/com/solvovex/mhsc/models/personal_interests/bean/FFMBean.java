/*
 * Plain holder for one item of a treatment record. ResidentPensionAdapter prints ffxmmc followed
 * by either btje or ffxmvalue, depending on the treatment type.
 */
package cn.com.solvovex.mhsc.models.personal_interests.bean;

/**
 * 一个发放项目：ffcmbh 项目编号，ffxmmc 项目名称；补贴类为金额 btje，就医类为已格式化的值 ffxmvalue
 */
public class FFMBean {
    private String ffcmbh;
    private String ffxmmc;
    private String ffxmvalue;
    /**
     * A primitive double defaults to 0 when unset, so a subsidy row shows a formatted zero rather
     * than a blank.
     */
    private double btje;

    public String getFfcmbh() {
        return ffcmbh;
    }

    public void setFfcmbh(String ffcmbh) {
        this.ffcmbh = ffcmbh;
    }

    public String getFfxmmc() {
        return ffxmmc;
    }

    public void setFfxmmc(String ffxmmc) {
        this.ffxmmc = ffxmmc;
    }

    public String getFfxmvalue() {
        return ffxmvalue;
    }

    public void setFfxmvalue(String ffxmvalue) {
        this.ffxmvalue = ffxmvalue;
    }

    public double getBtje() {
        return btje;
    }

    public void setBtje(double btje) {
        this.btje = btje;
    }
}
