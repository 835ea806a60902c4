/*
 * Result of a code lookup. Each entry pairs a code with its display name, and getDs stays null
 * until it is set.
 */
package cn.com.solvovex.mhsc.models_taian.consultation.entity;

import java.util.List;

/**
 * 代码查询 (getCode) 结果：ds 中每项为一个代码值 code 及其名称 content。
 */
public class QueryCode {
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * One code entry; id is kept as received.
     */
    public static class DsBean {
        private int id;
        private String code;
        private String content;

        /**
         * Leaves id at 0 and both strings null until the setters run.
         */
        public DsBean() {
        }

        public DsBean(int id, String code, String content) {
            this.id = id;
            this.code = code;
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Pickers and adapters show the name.
         */
        @Override
        public String toString() {
            // Returns content directly, so it is null until content is set.
            return content;
        }
    }
}
