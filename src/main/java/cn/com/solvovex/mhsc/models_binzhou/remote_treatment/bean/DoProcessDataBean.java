/*
 * Holds the two ids that come back when a process starts. There are only getters, so nothing in
 * this class sets the fields.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

/**
 * 新发起的流程：流程实例 piid 和第一个环节 tpid
 */
public class DoProcessDataBean {
    private String piid;
    private String tpid;

    public String getPiid() {
        return piid;
    }

    public String getTpid() {
        return tpid;
    }
}
