/*
 * Reply holder with getters only: piid and dmbh are set by whatever fills the object and stay null
 * otherwise.
 */
package cn.com.solvovex.mhsc.models.injuryidentify.bean;

/**
 * 保存流程变量后返回的流程实例 piid 和材料代码 dmbh，用于进入材料上传
 */
public class InjuryBean {
    private String piid;
    private String dmbh;

    public String getPiid() {
        return piid;
    }

    public String getDmbh() {
        return dmbh;
    }

}
