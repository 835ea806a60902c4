/*
 * Read-only record of one treatment item. Every field is a String that no code here assigns, and
 * each getter returns it unchanged, or null when the response omitted it.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_treatment.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一个医保诊疗项目：项目编码、名称、收费类别、计价单位和自付比例。
 */
public class MedicalTreatmentItemBean extends JsonUtils {

    /** 项目编码 */
    private String xmbm;
    /** 项目名称 */
    private String xmmc;
    /** 收费类别 */
    private String sflb;
    /** 计价单位 */
    private String jjdw;
    /** 自付比例 */
    private String zfbl;

    public String getXmbm() {
        return xmbm;
    }

    public String getXmmc() {
        return xmmc;
    }

    public String getSflb() {
        return sflb;
    }

    public String getJjdw() {
        return jjdw;
    }

    /**
     * Returned as text, not a number, so callers must parse it themselves.
     */
    public String getZfbl() {
        return zfbl;
    }
}
