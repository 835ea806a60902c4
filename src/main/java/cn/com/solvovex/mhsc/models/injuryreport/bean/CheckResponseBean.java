/*
 * Getter-only reply holder for the pre-add check; dwbh and dwdjid stay null unless the reply
 * carries them, and InjuryIdentityItemDetailBean has fields with the same two names.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

/**
 * 新增工伤报告前的检查结果：人员的 hrid、社保卡号和单位 dwid（工伤认定另带单位编号 dwbh 和单位登记 dwdjid）
 */
public class CheckResponseBean {
    private String hrid;
    private String sbkh;
    private String dwid;
    private String dwbh;
    private String dwdjid;

    public String getHrid() {
        return hrid;
    }

    public String getSbkh() {
        return sbkh;
    }

    public String getDwid() {
        return dwid;
    }

    public String getDwbh() {
        return dwbh;
    }

    public String getDwdjid() {
        return dwdjid;
    }
}
