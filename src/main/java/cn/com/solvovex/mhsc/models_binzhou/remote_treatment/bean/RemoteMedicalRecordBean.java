/*
 * Getters-only holder for the record query reply. None of the fields has an initialiser, so a key
 * missing from the reply leaves that field null.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

import java.util.List;

/**
 * 异地就医备案记录查询应答：备案记录 bads，是否有办理中的备案流程 hasrunningprocess（"1" 有、"0" 无）及其流程实例 piid
 */
public class RemoteMedicalRecordBean {
    /**
     * The list stays null, not empty, when the reply has no bads key. Check for null before
     * iterating.
     */
    private List<RemoteMedicalInfoBean> bads;
    /**
     * This is a string flag, so compare it with "1".equals(...) rather than treating it as a
     * boolean.
     */
    private String hasrunningprocess;
    private String piid;

    public List<RemoteMedicalInfoBean> getBads() {
        return bads;
    }

    public String getHasrunningprocess() {
        return hasrunningprocess;
    }

    public String getPiid() {
        return piid;
    }
}
