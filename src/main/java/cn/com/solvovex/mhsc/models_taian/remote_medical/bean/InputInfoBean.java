/*
 * Remote-medical filing data as loaded for the form: the identity fields plus the saved filing
 * fields, all strings with getters only. Three derived checks read them: isExist tells a saved
 * filing from a blank one, and isYwsh and isJzzy read single coded values.
 */
package cn.com.solvovex.mhsc.models_taian.remote_medical.bean;

import android.text.TextUtils;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 异地就医备案信息（getWSData）：备案人的身份证号、姓名、性别，以及已保存的备案信息。
 * 字段名与保存（saveBaxx）时提交的一致；日期为 yyyyMMdd，未填为 "00000000"。
 */
public class InputInfoBean extends JsonUtils {
    private String sfzhm;
    private String xm;
    private String xb;
    /** 就医类别代码及名称；代码 "12" 为急诊留观 */
    private String jylb;
    private String jylbmc;
    /** 是否意外伤害："1" 是 */
    private String sfywsh;
    private String zcyymc;
    private String zryymc;
    private String szyymc;
    private String lxr;
    private String lxdh;
    private String ksmc;
    private String jbmc;
    private String cwh;
    /**
     * Dates such as zyrq come back raw; "00000000" is a non-empty string, so emptiness checks do
     * not treat it as unfilled.
     */
    private String zyrq;
    private String jtzz;
    private String sssj;
    private String ssdd;
    private String ssyy;

    /** 已保存过备案信息（保存时就医类别必填，有类别即为已保存） */
    public boolean isExist() {
        // Example: a jylb of "12" makes both isExist and isJzzy true, while a jylb of "" or null
        // makes both false.
        return !TextUtils.isEmpty(jylb);
    }

    public boolean isYwsh() {
        // Compared against the literal, so a null flag means no.
        return "1".equals(sfywsh);
    }

    public boolean isJzzy() {
        return "12".equals(jylb);
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getXm() {
        return xm;
    }

    public String getXb() {
        return xb;
    }

    public String getJylb() {
        return jylb;
    }

    public String getJylbmc() {
        return jylbmc;
    }

    public String getZcyymc() {
        return zcyymc;
    }

    public String getZryymc() {
        return zryymc;
    }

    public String getSzyymc() {
        return szyymc;
    }

    public String getLxr() {
        return lxr;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getKsmc() {
        return ksmc;
    }

    public String getJbmc() {
        return jbmc;
    }

    public String getCwh() {
        return cwh;
    }

    public String getZyrq() {
        return zyrq;
    }

    public String getJtzz() {
        return jtzz;
    }

    public String getSssj() {
        return sssj;
    }

    public String getSsdd() {
        return ssdd;
    }

    public String getSsyy() {
        return ssyy;
    }
}
