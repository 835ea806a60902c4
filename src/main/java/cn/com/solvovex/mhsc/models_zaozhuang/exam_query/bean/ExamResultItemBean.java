/*
 * Read-only pair of a subject name and its score, both strings, as bound into ExamAdapter's rows.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.exam_query.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一个科目的成绩：kmmc 为科目名称，cj 为成绩。
 */
public class ExamResultItemBean extends JsonUtils {
    private String kmmc;
    private String cj;

    public String getKmmc() {
        return kmmc;
    }

    public String getCj() {
        return cj;
    }
}
