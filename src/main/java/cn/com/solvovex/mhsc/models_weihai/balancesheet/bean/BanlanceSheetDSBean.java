/*
 * Carries a list of settlement sheet records under the key ds, each record being a nested holder
 * of seven text fields with plain getters and setters. Nothing is parsed or checked: amounts and
 * dates stay strings exactly as given, and every field, the list included, is null until set.
 */
package cn.com.solvovex.mhsc.models_weihai.balancesheet.bean;

import java.util.List;

/**
 * 医保结算单列表
 */
public class BanlanceSheetDSBean {
    /**
     * Null until setDs is called, so callers iterating it must handle that case.
     */
    private List<BanlanceSheetBean> ds;

    public List<BanlanceSheetBean> getDs() {
        return ds;
    }

    public void setDs(List<BanlanceSheetBean> ds) {
        this.ds = ds;
    }

    /**
     * 一张结算单：医院、疾病、结算日期、费用总额、自付总额、起始日期，jshid 取打印报表。
     */
    public static class BanlanceSheetBean {
        private String jshid;
        private String yymc;
        private String jbmc;
        private String jsrq;
        private String fyze;
        private String zfze;
        private String qsrq;

        public String getJshid() {
            return jshid;
        }

        public void setJshid(String jshid) {
            this.jshid = jshid;
        }

        public String getYymc() {
            return yymc;
        }

        public void setYymc(String yymc) {
            this.yymc = yymc;
        }

        public String getJbmc() {
            return jbmc;
        }

        public void setJbmc(String jbmc) {
            this.jbmc = jbmc;
        }

        public String getJsrq() {
            return jsrq;
        }

        public void setJsrq(String jsrq) {
            this.jsrq = jsrq;
        }

        /**
         * Returned as the raw string with no numeric parsing, so any arithmetic on amounts must
         * convert it first.
         */
        public String getFyze() {
            return fyze;
        }

        public void setFyze(String fyze) {
            this.fyze = fyze;
        }

        public String getZfze() {
            return zfze;
        }

        public void setZfze(String zfze) {
            this.zfze = zfze;
        }

        public String getQsrq() {
            return qsrq;
        }

        public void setQsrq(String qsrq) {
            this.qsrq = qsrq;
        }
    }
}
