/*
 * Read-only result of a query for submitted worker applications: a list of VdsBean records, each
 * carrying the worker form's fields as strings. Only getters exist, so every value comes from
 * outside the class, and vds stays null if none was supplied. This VdsBean matches the resident
 * one except that it has sfyd where that one has rylx.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

import java.util.List;

/**
 * 已提交的职工医保申请 (checkZQZG)：vds 为申请记录，界面只用第一条
 */
public class WorkerApplyList {
    private List<VdsBean> vds;

    /**
     * Returns the list by reference; a null or empty list means there is no first record to read.
     */
    public List<VdsBean> getVds() {
        return vds;
    }

    public static class VdsBean {
        private String xm;
        private String sfzhm;
        private String xb;
        private String lxdh;
        private String dwmc;
        private String sqlx;
        private String rylb;
        private String ddyljg;
        private String sbbzdm;
        private String ymgzh;
        private String ymgbzmc;
        private String sfyd;

        public String getXm() {
            return xm;
        }

        public String getSfzhm() {
            return sfzhm;
        }

        public String getXb() {
            return xb;
        }

        public String getLxdh() {
            return lxdh;
        }

        public String getDwmc() {
            return dwmc;
        }

        public String getSqlx() {
            return sqlx;
        }

        public String getRylb() {
            return rylb;
        }

        public String getDdyljg() {
            return ddyljg;
        }

        public String getSbbzdm() {
            return sbbzdm;
        }

        public String getYmgzh() {
            return ymgzh;
        }

        public String getYmgbzmc() {
            return ymgbzmc;
        }

        public String getSfyd() {
            return sfyd;
        }
    }
}
