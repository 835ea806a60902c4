/*
 * Response wrapper whose data is a string holding JSON, which must be parsed a second time into
 * the nested Data. The DsBean rows in Data.ds feed EmpAgeAccountAdapter. No class here has
 * setters, so values arrive only through field-level population.
 */
package cn.com.solvovex.mhsc.models.personal_interests.bean;

import java.util.List;

/**
 * 用工单位养老缴费汇总应答：data 为 JSON 文本，内容见 Data
 */
public class MypastureBean3305 {
    /**
     * Text rather than an object. Callers parse it again to reach jgcbbz, tsxx and ds.
     */
    private String data;

    public String getData() {
        return data;
    }

    /**
     * jgcbbz 为 "1" 时显示提示信息 tsxx；ds 为本页的汇总行
     */
    public static class Data {
        private String jgcbbz;
        private String tsxx;
        /**
         * Null when absent. EmpAgeAccountAdapter accepts a null list and shows no rows.
         */
        private List<DsBean> ds;

        public String getJgcbbz() {
            return jgcbbz;
        }

        public String getTsxx() {
            return tsxx;
        }

        public List<DsBean> getDs() {
            return ds;
        }

        /**
         * 一年的缴费汇总：nd 年度，dwmc 单位名称，jfys 缴费月数，jfjs 缴费基数，grjf 个人缴费
         */
        public static class DsBean {
            /**
             * Every field is kept as a display string, and the adapter sets each one directly on a
             * TextView without formatting.
             */
            private String nd;
            private String dwmc;
            private String jfys;
            private String jfjs;
            private String grjf;

            public String getNd() {
                return nd;
            }

            public String getDwmc() {
                return dwmc;
            }

            public String getJfys() {
                return jfys;
            }

            public String getJfjs() {
                return jfjs;
            }

            public String getGrjf() {
                return grjf;
            }
        }
    }
}
