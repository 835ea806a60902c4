/*
 * Holds one person's registered details as code strings, together with the dictionary lists needed
 * to change them. Coded fields such as mz, hyzk, hkxz, whcd and xb hold codes of the same kind as
 * getCode of the items in mzds, hyzkds, hkxzds, whcdds and xbds, so a screen can show names and
 * submit codes. Most fields are read-only; hyzk, yhbh and jhrxb are the only ones with setters, so
 * just those three can be changed on the object after it is filled.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * 人员基本信息：当前登记的各项信息，以及修改时可选的各个字典。
 */
public class BaseInfoBean extends JsonUtils {
    /** 姓名 */
    private String xm;
    /** 性别编码：1 男，2 女 */
    private String xb;
    /** 出生日期 yyyyMMdd */
    private String csrq;
    /** 身份证号码 */
    private String sfzhm;
    /** 民族编码 */
    private String mz;
    /** 婚姻状况编码 */
    private String hyzk;
    /** 户口性质编码 */
    private String hkxz;
    /** 文化程度编码 */
    private String whcd;
    /** 通讯地址 */
    private String txdz;
    /** 家庭住址 */
    private String jtzz;
    /** 联系电话 */
    private String lxdh;
    /** 邮政编码 */
    private String yzbm;
    /** 手机号码 */
    private String sjhm;
    /** 社保卡申请记录号 */
    private String scid;
    /** 银行编号 */
    private String yhbh;
    /** 监护人标志：1 有监护人 */
    private String jhrbz;
    /** 监护人姓名 */
    private String jhrxm;
    /** 监护人身份证号码 */
    private String jhrsfzhm;
    /** 监护人联系电话 */
    private String jhrlxdh;
    /** 监护人性别编码 */
    private String jhrxb;
    /** 证件签发机关 */
    private String fzjg;
    /** 证件有效期起始日期 */
    private String zjqsrq;
    /** 证件有效期截止日期，99991231 为长期 */
    private String zjdqrq;
    /** 民族字典 */
    private List<NationBean> mzds;
    /** 婚姻状况字典 */
    private List<NationEduBaseBean> hyzkds;
    /** 户口性质字典 */
    private List<ResidenceBean> hkxzds;
    /** 文化程度字典 */
    private List<EducationBean> whcdds;
    /** 性别字典 */
    private List<GenderBean> xbds;

    public String getXm() {
        return xm;
    }

    public String getXb() {
        return xb;
    }

    public String getCsrq() {
        return csrq;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getMz() {
        return mz;
    }

    public String getHyzk() {
        return hyzk;
    }

    /**
     * Replaces the loaded code in place; no dictionary is consulted, so any string is accepted.
     */
    public void setHyzk(String hyzk) {
        this.hyzk = hyzk;
    }

    public String getHkxz() {
        return hkxz;
    }

    public String getWhcd() {
        return whcd;
    }

    public String getTxdz() {
        return txdz;
    }

    public String getJtzz() {
        return jtzz;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getYzbm() {
        return yzbm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public String getScid() {
        return scid;
    }

    public String getYhbh() {
        return yhbh;
    }

    /**
     * yhbh is of the same kind as the bank dictionary codes in BankInfoBean, which this class does
     * not carry.
     */
    public void setYhbh(String yhbh) {
        this.yhbh = yhbh;
    }

    public String getJhrbz() {
        return jhrbz;
    }

    public String getJhrxm() {
        return jhrxm;
    }

    public String getJhrsfzhm() {
        return jhrsfzhm;
    }

    public String getJhrlxdh() {
        return jhrlxdh;
    }

    public String getJhrxb() {
        return jhrxb;
    }

    /**
     * Takes a gender code. For an xbds item, GenderBean.getCode returns value_2, so a picked item
     * gives a value of this kind, such as "2".
     */
    public void setJhrxb(String jhrxb) {
        this.jhrxb = jhrxb;
    }

    public String getFzjg() {
        return fzjg;
    }

    public String getZjqsrq() {
        return zjqsrq;
    }

    public String getZjdqrq() {
        return zjdqrq;
    }

    public List<NationBean> getMzds() {
        return mzds;
    }

    /**
     * Marriage status items are plain NationEduBaseBean, while the other dictionaries use
     * subclasses; all share getCode and getContent.
     */
    public List<NationEduBaseBean> getHyzkds() {
        return hyzkds;
    }

    public List<ResidenceBean> getHkxzds() {
        return hkxzds;
    }

    public List<EducationBean> getWhcdds() {
        return whcdds;
    }

    /**
     * These items are GenderBean, whose getCode and getContent read value_2 and key instead of
     * code and content.
     */
    public List<GenderBean> getXbds() {
        return xbds;
    }
}
