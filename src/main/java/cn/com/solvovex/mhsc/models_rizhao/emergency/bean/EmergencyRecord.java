/*
 * Carries one reply: header fields about the insured person, the xjbz flag and the filing list
 * baxxds, whose Data rows pair tsid and ywid with three display strings. Getters only, so every
 * field stays null unless set from outside, and getBaxxds returns the held list itself.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.bean;

import java.util.List;

/**
 * 急诊备案记录应答：参保人信息、能否新增（xjbz）和已有备案 baxxds。
 */
public class EmergencyRecord {

    /** 经办机构编号 */
    private String jbjgid;
    /** 性别 */
    private String xb;
    /** 身份证号 */
    private String sfzhm;
    /** 姓名 */
    private String xm;
    /** 新建标志，"1" 可以新增备案 */
    private String xjbz;
    /** 备案列表 */
    private List<Data> baxxds;

    public String getJbjgid() {
        return jbjgid;
    }

    public String getXb() {
        return xb;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getXm() {
        return xm;
    }

    /**
     * Raw text; callers compare it with "1" themselves, and any other value, null included, is not
     * that flag.
     */
    public String getXjbz() {
        return xjbz;
    }

    public List<Data> getBaxxds() {
        return baxxds;
    }

    /**
     * 一条备案：tsid、ywid 用来查询详情。
     */
    public static class Data {
        private String tsid;
        private String ywid;
        /** 就医类别名称 */
        private String jylbmc;
        /** 开始日期 */
        private String qsrq;
        /** 转入医院名称 */
        private String zryymc;

        public String getTsid() {
            return tsid;
        }

        public String getYwid() {
            return ywid;
        }

        public String getJylbmc() {
            return jylbmc;
        }

        public String getQsrq() {
            return qsrq;
        }

        public String getZryymc() {
            return zryymc;
        }
    }
}
