/*
 * Wraps one page of consumption records as a list of items, each holding three string fields;
 * there are no setters, so values only come from outside.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

import java.util.List;

/**
 * 医保消费记录查询结果：ds 为本页记录
 */
public class MedicalRecord {
    private List<RecordItem> ds;

    /**
     * Returns the stored list itself, or null when no ds was supplied.
     */
    public List<RecordItem> getDs() {
        return ds;
    }

    /**
     * 一笔消费：交易时间 jysj，交易地点（医疗机构）jydd，交易金额 jyje
     */
    public static class RecordItem {
        private String jysj;
        private String jydd;
        private String jyje;

        public String getJysj() {
            return jysj;
        }

        public String getJydd() {
            return jydd;
        }

        /**
         * The amount stays a String, so any arithmetic needs parsing by the caller.
         */
        public String getJyje() {
            return jyje;
        }
    }
}
