/*
 * Read-only holder of a material hint's three strings, each null unless written directly.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity;

/**
 * 材料提示：clsm 材料说明，spbh 审批编号，pdid 材料类别编号。
 */
public class Tip {
    private String clsm;
    private String spbh;
    private String pdid;

    public String getClsm() {
        return clsm;
    }

    public String getSpbh() {
        return spbh;
    }

    public String getPdid() {
        return pdid;
    }
}
