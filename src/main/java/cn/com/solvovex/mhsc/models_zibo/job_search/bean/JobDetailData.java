/*
 * Holds one page of job postings as a list of GwdsBean. GwdsBean implements Serializable so one
 * posting can travel in an Intent to JobCompanyActivity. Every field is read-only and only filled
 * from outside.
 */
package cn.com.solvovex.mhsc.models_zibo.job_search.bean;

import java.io.Serializable;
import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一页岗位信息（gwds）。
 */
public class JobDetailData extends JsonUtils {

    /**
     * This is null when the reply had no gwds, so check it before iterating.
     */
    private List<GwdsBean> gwds;

    public List<GwdsBean> getGwds() {
        return gwds;
    }

    /** 一条岗位招聘信息 */
    public static class GwdsBean implements Serializable {
        /** 岗位名称 */
        private String acb217;
        /** 薪资范围 */
        private String xzfw;
        /** 单位名称 */
        private String aab004;
        /** 发布时间 */
        private String aae397;
        /** 所属地区 */
        private String xzqhmc;
        /** 学历要求 */
        private String aac011;
        /** 单位编号 */
        private String aab020;
        /** 工作地点 */
        private String aae006;

        public String getAcb217() {
            return acb217;
        }

        public String getXzfw() {
            return xzfw;
        }

        public String getAab004() {
            return aab004;
        }

        public String getAae397() {
            return aae397;
        }

        public String getXzqhmc() {
            return xzqhmc;
        }

        public String getAac011() {
            return aac011;
        }

        public String getAab020() {
            return aab020;
        }

        public String getAae006() {
            return aae006;
        }
    }
}
