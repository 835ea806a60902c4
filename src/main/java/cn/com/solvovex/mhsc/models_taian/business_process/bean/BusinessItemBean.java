/*
 * Read-only business entry. The list adapter shows ywmc, while ywbh and fwjj stay available to the
 * caller.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.bean;

/**
 * 可办理的业务：业务编号、名称和服务简介
 */
public class BusinessItemBean {
    /** 业务编号 */
    private String ywbh;
    /** 业务名称 */
    private String ywmc;
    /** 服务简介 */
    private String fwjj;

    public String getYwbh() {
        return ywbh;
    }

    public String getYwmc() {
        return ywmc;
    }

    public String getFwjj() {
        return fwjj;
    }
}
