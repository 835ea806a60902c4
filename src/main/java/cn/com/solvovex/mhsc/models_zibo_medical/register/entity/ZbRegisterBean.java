/*
 * Result of the first registration step: piid, approval number spbh and process number pdid, with
 * setters so later steps can carry them forward.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.register.entity;

/**
 * 注册第一步保存身份信息后返回的 piid、spbh（审批编号）和 pdid（流程编号）。
 */
public class ZbRegisterBean {
    private String piid;
    private String spbh;
    private String pdid;

    public String getPiid() {
        return piid;
    }

    public void setPiid(String piid) {
        this.piid = piid;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }
}
