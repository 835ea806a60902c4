/*
 * Holds one page of training institutions from a query response. The outer object carries only the
 * vds list, and each nested record returns its raw strings through getters with no conversion or
 * checking. Neither class has setters, so fields stay null unless something writes them directly.
 */
package cn.com.solvovex.mhsc.models_zibo.training_institutions_search.bean;

import java.util.List;

/**
 * 培训机构查询应答：一页机构 vds。
 */
public class TrainingItemData {

    /**
     * Stays null when the response omits vds, so callers must check before iterating.
     */
    private List<TrainingItem> vds;

    public List<TrainingItem> getVds() {
        return vds;
    }

    /**
     * 一个培训机构：记录号 id、机构编码 bm、机构名称 mc、行政区划 xzqh、地址 dz、培训专业 pxzy、
     * 联系人 lxr、联系电话 lxdh、状态 zt。列表页按代码名取值，适配器按含义名取值，两者是同一字段。
     */
    public static class TrainingItem {
        private String id;
        private String bm;
        private String mc;
        private String xzqh;
        private String dz;
        private String pxzy;
        private String lxr;
        private String lxdh;
        /**
         * Passed through as received; no status codes are mapped here.
         */
        private String zt;

        public String getId() {
            return id;
        }

        public String getBm() {
            return bm;
        }

        public String getMc() {
            return mc;
        }

        public String getXzqh() {
            return xzqh;
        }

        /**
         * Reads the same field as getId, so the two names always agree.
         */
        public String getRecordId() {
            return id;
        }

        public String getInstitutionName() {
            return mc;
        }

        public String getAddress() {
            return dz;
        }

        public String getTrainingSubject() {
            return pxzy;
        }

        public String getContactPerson() {
            return lxr;
        }

        public String getContactPhone() {
            return lxdh;
        }

        public String getStatus() {
            return zt;
        }
    }
}
