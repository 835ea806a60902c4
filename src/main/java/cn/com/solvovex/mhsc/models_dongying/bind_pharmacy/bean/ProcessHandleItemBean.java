/*
 * One filing business the user can start. Every field is a string with only a getter. pagetag
 * should be compared as text, for example "1".equals(getPagetag()), which also copes with null.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean;

import java.io.Serializable;

/**
 * 可办理的备案业务：备案编号 babh、名称 bamc、类型 balx、页面地址 weburl；pagetag 为 "1" 时由 weex 页面办理
 */
public class ProcessHandleItemBean implements Serializable {
    private String babh;
    private String bamc;
    private String balx;
    private String weburl;
    private String pagetag;

    public String getBabh() {
        return babh;
    }

    public String getBamc() {
        return bamc;
    }

    public String getBalx() {
        return balx;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getPagetag() {
        return pagetag;
    }
}
