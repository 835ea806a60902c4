/*
 * Getters-only holder for one required material's name and description. Both stay null when the
 * reply omits them.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

/**
 * 异地就医备案需上传的材料（queryJylb 应答）：材料名称 clmc、材料说明 clsm
 */
public class MaterialInfoBean {
    private String clmc;
    private String clsm;

    public String getClmc() {
        return clmc;
    }

    public String getClsm() {
        return clsm;
    }
}
