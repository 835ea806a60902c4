/*
 * Insured person data in the shape described for InsuranceOriginBean's data text. It has getters
 * only, plus two checks for optional fields.
 */
package cn.com.solvovex.mhsc.models_taian.insurance.bean;

import android.text.TextUtils;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * 参保人信息：姓名、身份证号、出生日期、单位名称（dwmc）、经办机构名称（jbjgmc）、退休人员标志（txrybz）
 * 和各险种（xzds）
 */
public class InsuranceDataBean extends JsonUtils {
    private String xm;
    private String sfzhm;
    private String csrq;
    private String dwmc;
    private String jbjgmc;
    private String txrybz;
    /**
     * Null until filled; getXzds hands out the list directly.
     */
    private List<InsuranceBean> xzds;

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getCsrq() {
        return csrq;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getJbjgmc() {
        return jbjgmc;
    }

    public String getTxrybz() {
        return txrybz;
    }

    public List<InsuranceBean> getXzds() {
        return xzds;
    }

    /** 有单位名称 */
    public boolean haveUnit() {
        // TextUtils.isEmpty is true for both null and "", so either gives false, while a single
        // space counts as having a unit.
        return !TextUtils.isEmpty(dwmc);
    }

    /** 有经办机构名称 */
    public boolean haveOrganization() {
        // The same rule applies to the agency name.
        return !TextUtils.isEmpty(jbjgmc);
    }
}
