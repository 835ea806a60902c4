/*
 * Plain holder with a getter and setter for each of its seven string fields. Nothing is validated
 * or derived, so each value is exactly what the parser or caller stored, and unset fields stay
 * null.
 */
package cn.com.solvovex.mhsc.models.trainenrol.bean;

/**
 * 一条培训报名记录：专业、机构、培训点、说明、联系电话、申请时间和是否已培训
 */
public class TrainItemBean {
    private String zymc;
    private String pxjgmc;
    private String pxd;
    private String pxsm;
    private String lxdh;
    private String sqsj;
    /**
     * Kept as a string, not a boolean, so callers compare the raw text the response carries.
     */
    private String sfpx;

    public String getZymc() {
        return zymc;
    }

    public void setZymc(String zymc) {
        this.zymc = zymc;
    }

    public String getPxjgmc() {
        return pxjgmc;
    }

    public void setPxjgmc(String pxjgmc) {
        this.pxjgmc = pxjgmc;
    }

    public String getPxd() {
        return pxd;
    }

    public void setPxd(String pxd) {
        this.pxd = pxd;
    }

    public String getPxsm() {
        return pxsm;
    }

    public void setPxsm(String pxsm) {
        this.pxsm = pxsm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getSqsj() {
        return sqsj;
    }

    public void setSqsj(String sqsj) {
        this.sqsj = sqsj;
    }

    public String getSfpx() {
        return sfpx;
    }

    public void setSfpx(String sfpx) {
        this.sfpx = sfpx;
    }
}
