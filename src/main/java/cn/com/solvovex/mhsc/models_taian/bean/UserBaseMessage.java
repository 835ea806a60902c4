/*
 * Read-only response about one person with getters only. Each coded field is paired with its
 * display name (mz with mzmc, gj with gjmc), so a form can show the name and submit the code.
 */
package cn.com.solvovex.mhsc.models_taian.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 按身份证号查询的人员基本信息（制卡申请预填用）：errcode 为 "0" 时有效。
 */
public class UserBaseMessage extends JsonUtils {
    /**
     * Kept as a string, so a check for success must compare the text "0", not a number.
     */
    private String errcode;
    /** 姓名、身份证号码 */
    private String xm;
    private String sfzhm;
    /** 监护人姓名、监护人有效证件号码 */
    private String jhrxm;
    private String jhryxzjhm;
    /** 民族代码及名称 */
    private String mz;
    private String mzmc;
    /** 国籍代码及名称 */
    private String gj;
    private String gjmc;
    private String sjhm;
    private String txdz;
    /** 证件有效期起始、到期日期 */
    private String zjqsrq;
    private String zjdqrq;

    public String getErrcode() {
        return errcode;
    }

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getJhrxm() {
        return jhrxm;
    }

    public String getJhryxzjhm() {
        return jhryxzjhm;
    }

    public String getMz() {
        return mz;
    }

    public String getMzmc() {
        return mzmc;
    }

    public String getGj() {
        return gj;
    }

    public String getGjmc() {
        return gjmc;
    }

    public String getSjhm() {
        return sjhm;
    }

    public String getTxdz() {
        return txdz;
    }

    public String getZjqsrq() {
        return zjqsrq;
    }

    public String getZjdqrq() {
        return zjdqrq;
    }
}
