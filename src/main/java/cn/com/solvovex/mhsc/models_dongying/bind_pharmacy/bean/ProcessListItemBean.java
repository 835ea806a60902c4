/*
 * One handled-business record with no setters, so it is fixed once filled. Only jbmc, blsj and
 * shjgmc appear in a ProcessListAdapter row. The rest, such as ywid, babh, shyj and weburl, are
 * reached through the row index passed to the click callbacks.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean;

import java.io.Serializable;

/**
 * 已办理的业务：业务编号 ywid、备案编号 babh、经办名称 jbmc、办理时间 blsj、状态 zt、审核结果 shjgmc、审核意见 shyj、页面地址 weburl
 */
public class ProcessListItemBean implements Serializable {
    private String ywid;
    private String babh;
    private String jbmc;
    private String blsj;
    private String zt;
    private String shjgmc;
    private String shyj;
    private String weburl;

    public String getYwid() {
        return ywid;
    }

    public String getBabh() {
        return babh;
    }

    public String getJbmc() {
        return jbmc;
    }

    public String getBlsj() {
        return blsj;
    }

    public String getZt() {
        return zt;
    }

    public String getShjgmc() {
        return shjgmc;
    }

    public String getShyj() {
        return shyj;
    }

    public String getWeburl() {
        return weburl;
    }
}
