/*
 * Holds a list of usage records; the wrapper and each Item have setters as well as getters, so
 * records can be built or edited in code, not only read.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.entity;

import java.util.List;

/**
 * 电子医保卡使用记录：ds 为记录列表，每条有使用机构、业务类型和使用时间
 */
public class CardRecord {
    private List<Item> ds;

    public List<Item> getDs() {
        return ds;
    }

    /**
     * Stores the list by reference; later changes to it show through getDs.
     */
    public void setDs(List<Item> ds) {
        this.ds = ds;
    }

    /**
     * No field is checked or defaulted, so any of the three may be null.
     */
    public static class Item {
        /** 使用机构 */
        private String jgmc;
        /** 业务类型 */
        private String ywlx;
        /** 使用时间 */
        private String sysj;

        public String getJgmc() {
            return jgmc;
        }

        public void setJgmc(String jgmc) {
            this.jgmc = jgmc;
        }

        public String getYwlx() {
            return ywlx;
        }

        public void setYwlx(String ywlx) {
            this.ywlx = ywlx;
        }

        public String getSysj() {
            return sysj;
        }

        public void setSysj(String sysj) {
            this.sysj = sysj;
        }
    }
}
