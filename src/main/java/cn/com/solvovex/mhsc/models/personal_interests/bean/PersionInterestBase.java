/*
 * Read-only holder of the insured person's basic details. It is Serializable so it can travel in
 * Intent extras and Bundles, and every field is a String, which default serialization handles
 * directly.
 */
package cn.com.solvovex.mhsc.models.personal_interests.bean;

import java.io.Serializable;

/**
 * 参保人的基本信息（权益查询页面间以 "value" 传递）：姓名、出生日期、性别、民族、身份证号、参保人员类别、
 * 参保日期、城乡居民参保人员类别、经办机构，以及人员登记编号 rydjid。
 */
public class PersionInterestBase implements Serializable {

    /**
     * There are no setters or constructor, so fields are filled only through field-level
     * population.
     */
    private String xm;
    private String csrq;
    private String xbmc;
    private String mzmc;
    private String sfzhm;
    private String cbrylbmc;
    private String cbrq;
    private String cmcbrylbmc;
    private String cmjbjgmc;
    private String jbjgmc;
    private String rydjid;

    public String getXm() {
        return xm;
    }

    public String getCsrq() {
        return csrq;
    }

    public String getXbmc() {
        return xbmc;
    }

    public String getMzmc() {
        return mzmc;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getCbrylbmc() {
        return cbrylbmc;
    }

    public String getCbrq() {
        return cbrq;
    }

    public String getCmcbrylbmc() {
        return cmcbrylbmc;
    }

    public String getCmjbjgmc() {
        return cmjbjgmc;
    }

    public String getJbjgmc() {
        return jbjgmc;
    }

    public String getRydjid() {
        return rydjid;
    }
}
