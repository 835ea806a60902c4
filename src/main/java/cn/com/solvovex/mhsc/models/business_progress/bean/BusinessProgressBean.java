/*
 * Read-only value holder for one business item: five string fields with getters and no setters,
 * and nothing shown here assigns them. BusinessProgressAdapter displays ywmc and blztmc, plus
 * either sqsj or bjsj.
 */
package cn.com.solvovex.mhsc.models.business_progress.bean;

/**
 * 一笔业务的办理进度：业务名称、申请时间、办理状态和办结时间
 */
public class BusinessProgressBean {
    private String piid;
    private String ywmc;
    private String sqsj;
    private String blztmc;
    private String bjsj;

    public String getPiid() {
        return piid;
    }

    public String getYwmc() {
        return ywmc;
    }

    public String getSqsj() {
        return sqsj;
    }

    public String getBlztmc() {
        return blztmc;
    }

    public String getBjsj() {
        return bjsj;
    }
}
