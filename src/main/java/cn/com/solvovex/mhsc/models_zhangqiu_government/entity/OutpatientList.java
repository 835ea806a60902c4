/*
 * Clinic notice list reply: ds holds Outpatient entries, which also serve as the new-notice form.
 * Getters serve the list row, setters fill the form, and toHashMap builds the submit parameters
 * from five fields.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.HashMap;
import java.util.List;

/**
 * 门诊稽查问题告知书列表 (querymzjcgzs)。
 */
public class OutpatientList {
    private List<Outpatient> ds;

    public List<Outpatient> getDs() {
        return ds;
    }

    /**
     * 门诊稽查存在问题告知书：列表项与新增表单共用。
     */
    public static class Outpatient {
        /**
         * id comes only from list data; it has no setter and toHashMap does not include it.
         */
        private String id;
        private String mzmc;
        private String mzfzr;
        private String jcry;
        private String jcsj;
        private String jcwt;

        public String getId() {
            return id;
        }

        public String getMzmc() {
            return mzmc;
        }

        public void setMzmc(String mzmc) {
            this.mzmc = mzmc;
        }

        public void setMzfzr(String mzfzr) {
            this.mzfzr = mzfzr;
        }

        public String getJcry() {
            return jcry;
        }

        public void setJcry(String jcry) {
            this.jcry = jcry;
        }

        public String getJcsj() {
            return jcsj;
        }

        public void setJcsj(String jcsj) {
            this.jcsj = jcsj;
        }

        public void setJcwt(String jcwt) {
            this.jcwt = jcwt;
        }

        /** 提交用的参数，键为字段名 */
        public HashMap<String, String> toHashMap() {
            // Builds a new map on each call; a field never set becomes a null value under its key,
            // so a form with only mzmc set yields four null entries.
            HashMap<String, String> map = new HashMap<>();
            map.put("mzmc", mzmc);
            map.put("mzfzr", mzfzr);
            map.put("jcry", jcry);
            map.put("jcsj", jcsj);
            map.put("jcwt", jcwt);
            return map;
        }
    }
}
