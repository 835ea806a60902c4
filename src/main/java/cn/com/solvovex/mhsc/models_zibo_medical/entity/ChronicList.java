/*
 * Response of the chronic-disease assessment query, holding the record list ds, which stays null
 * if the response omits it.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.entity;

import java.util.List;

/**
 * 慢性病鉴定信息查询应答：记录列表 ds
 */
public class ChronicList {
    private List<Chronic> ds;

    public List<Chronic> getDs() {
        return ds;
    }

    /**
     * 一条慢性病鉴定记录，sjid 和 jbjgid 用于打印鉴定表
     */
    public static class Chronic {
        /**
         * Not shown in the list; kept for printing together with jbjgid.
         */
        private String sjid;
        private String jbjgid;
        private String jbmc;
        private String jbjgmc;

        public String getSjid() {
            return sjid;
        }

        public String getJbjgid() {
            return jbjgid;
        }

        public String getJbmc() {
            return jbmc;
        }

        public String getJbjgmc() {
            return jbjgmc;
        }
    }
}
