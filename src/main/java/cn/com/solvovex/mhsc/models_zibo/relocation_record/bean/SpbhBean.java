/*
 * Mutable holder of four String codes with plain getters and setters. Nothing validates them, so
 * empty or null values pass through unchanged. The class extends nothing, unlike the
 * JsonUtils-based beans.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.bean;

/**
 * 备案材料编码：材料所属流程实例 vpiid、流程定义 pdid、审批编号 spbh 和材料说明 clsm
 */
public class SpbhBean {
    private String vpiid;
    private String pdid;
    private String spbh;
    private String clsm;

    public String getVpiid() {
        return vpiid;
    }

    public void setVpiid(String vpiid) {
        this.vpiid = vpiid;
    }

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getClsm() {
        return clsm;
    }

    public void setClsm(String clsm) {
        this.clsm = clsm;
    }
}
