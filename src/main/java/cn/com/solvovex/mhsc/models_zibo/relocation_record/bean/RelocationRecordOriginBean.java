/*
 * Mutable query response. hasrunningprocess stays a raw String, so callers compare it with "1"
 * themselves. getBaxxds returns the stored ArrayList itself, or null when absent, so changes made
 * to it affect this bean.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.bean;

import java.util.ArrayList;

/**
 * 异地安置备案查询应答：是否有在办流程（"1" 为有）及其 piid，和备案信息列表 baxxds
 */
public class RelocationRecordOriginBean {
    private String hasrunningprocess;
    private String piid;
    private ArrayList<RelocationRecordInfoBean> baxxds;

    public String getHasrunningprocess() {
        return hasrunningprocess;
    }

    public void setHasrunningprocess(String hasrunningprocess) {
        this.hasrunningprocess = hasrunningprocess;
    }

    public String getPiid() {
        return piid;
    }

    public void setPiid(String piid) {
        this.piid = piid;
    }

    public ArrayList<RelocationRecordInfoBean> getBaxxds() {
        return baxxds;
    }

    public void setBaxxds(ArrayList<RelocationRecordInfoBean> baxxds) {
        this.baxxds = baxxds;
    }
}
