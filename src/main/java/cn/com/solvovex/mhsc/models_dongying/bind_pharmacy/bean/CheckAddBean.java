/*
 * Result of the pre-add check. It is Serializable and has only getters, so its values pass
 * unchanged to whatever opens the page.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean;

import java.io.Serializable;

/**
 * 新增业务前的检查结果：通过后用 weburl 打开办理页面，ywid、babh 传给页面
 */
public class CheckAddBean implements Serializable {
    private String weburl;
    private String ywid;
    private String babh;

    public String getWeburl() {
        return weburl;
    }

    public String getYwid() {
        return ywid;
    }

    public String getBabh() {
        return babh;
    }
}
