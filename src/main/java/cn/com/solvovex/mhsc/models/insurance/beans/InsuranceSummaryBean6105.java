/*
 * Reply holder whose ds list holds one DsBean per insurance type; the list and each getter return
 * null when unset.
 */
package cn.com.solvovex.mhsc.models.insurance.beans;

import java.util.List;

/**
 * queryPerJoinInfo 应答（渭南）：ds 为参保的险种，每条有参保日期、险种编号和险种名称
 */
public class InsuranceSummaryBean6105 {
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    /**
     * Being static, DsBean can be created without an outer instance; its fields have getters only.
     */
    public static class DsBean {
        private String cbrq;
        private String xzbz;
        private String xzbzmc;

        public String getCbrq() {
            return cbrq;
        }

        public String getXzbz() {
            return xzbz;
        }

        public String getXzbzmc() {
            return xzbzmc;
        }
    }
}
