/*
 * Nested read-only result of the exam score query: ds lists the exams, and each DsBean holds the
 * exam name, person name, ticket number and kscjds, the per-subject list of the type ExamAdapter
 * displays.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.exam_query.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * 考试成绩查询结果：ds 为查到的考试，每项含考试名称、姓名、准考证号和各科成绩。
 */
public class ExamResultBean extends JsonUtils {
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public static class DsBean extends JsonUtils {
        private String ksmc;
        private String xm;
        private String zkzh;
        private List<ExamResultItemBean> kscjds;

        public String getKsmc() {
            return ksmc;
        }

        public String getXm() {
            return xm;
        }

        public String getZkzh() {
            return zkzh;
        }

        public List<ExamResultItemBean> getKscjds() {
            return kscjds;
        }
    }
}
