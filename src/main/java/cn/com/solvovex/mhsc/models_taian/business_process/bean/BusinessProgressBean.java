/*
 * Read-only progress record. state is a string, so the deletable case means matching the text "2",
 * and ywlsh identifies the record.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.bean;

/**
 * 一笔已办业务的进度：流水号、申请时间、状态（"2" 时可删除）和状态名称
 */
public class BusinessProgressBean {
    /** 业务流水号 */
    private String ywlsh;
    /** 申请时间 */
    private String sqsj;
    /** 办理状态 */
    private String state;
    /** 状态名称 */
    private String ztmc;

    public String getYwlsh() {
        return ywlsh;
    }

    public String getSqsj() {
        return sqsj;
    }

    public String getState() {
        return state;
    }

    public String getZtmc() {
        return ztmc;
    }
}
