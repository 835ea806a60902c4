/*
 * One insurance type entry filled only from home-page JSON, read through four getters. No
 * constructor or setter assigns the fields, so each stays null when the JSON lacks it.
 */
package cn.com.solvovex.mhsc.view.viewmodules.insurance;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页社会保险模块的一个险种：险种代码和名称、参保概况及时间。
 */
public class SocialInsuranceBean extends JsonUtils {

    /** 险种代码 */
    private String cbxz;
    /** 险种名称 */
    private String cbxzmc;
    /** 参保概况 */
    private String sbgk;
    /** 时间 */
    private String sj;

    public String getCbxz() {
        return cbxz;
    }

    public String getCbxzmc() {
        return cbxzmc;
    }

    public String getSbgk() {
        return sbgk;
    }

    public String getSj() {
        return sj;
    }
}
