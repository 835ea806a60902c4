/*
 * Holds a ds list of Record objects, and Record also serves as the form model: a few getters
 * expose fields for list display, while the setters fill the form and toHashMap turns it into
 * submission parameters. ds has no setter, so it stays null until filled from outside the class.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.HashMap;
import java.util.List;

/**
 * 稽查笔录列表 (queryjcbl)。
 */
public class RecordNoticeList {
    private List<Record> ds;

    public List<Record> getDs() {
        return ds;
    }

    /**
     * 一份稽查笔录：列表项与新增表单共用。
     */
    public static class Record {
        /**
         * id has a getter but no setter and is left out of toHashMap, so a form built with the
         * setters submits no id.
         */
        private String id;
        /**
         * Besides id, only jcdd, qsjcsj and bjcrxm have getters; the other eleven fields can be
         * written but are read back only through toHashMap.
         */
        private String jcdd;
        private String qsjcsj;
        private String zzjcsj;
        private String bjcrxm;
        private String bjcrxb;
        private String bjcrzz;
        private String bjcrgzdw;
        private String bjcrlxdh;
        private String bjcrsfzh;
        private String zfry;
        private String jlr;
        private String zfdw;
        private String jcdx;
        private String jcqk;

        public String getId() {
            return id;
        }

        public String getJcdd() {
            return jcdd;
        }

        /**
         * Each setter overwrites the stored value; a later call does not affect a map that
         * toHashMap has already returned, since that map is a separate copy.
         */
        public void setJcdd(String jcdd) {
            this.jcdd = jcdd;
        }

        public String getQsjcsj() {
            return qsjcsj;
        }

        public void setQsjcsj(String qsjcsj) {
            this.qsjcsj = qsjcsj;
        }

        public void setZzjcsj(String zzjcsj) {
            this.zzjcsj = zzjcsj;
        }

        public String getBjcrxm() {
            return bjcrxm;
        }

        public void setBjcrxm(String bjcrxm) {
            this.bjcrxm = bjcrxm;
        }

        public void setBjcrxb(String bjcrxb) {
            this.bjcrxb = bjcrxb;
        }

        public void setBjcrzz(String bjcrzz) {
            this.bjcrzz = bjcrzz;
        }

        public void setBjcrgzdw(String bjcrgzdw) {
            this.bjcrgzdw = bjcrgzdw;
        }

        public void setBjcrlxdh(String bjcrlxdh) {
            this.bjcrlxdh = bjcrlxdh;
        }

        public void setBjcrsfzh(String bjcrsfzh) {
            this.bjcrsfzh = bjcrsfzh;
        }

        public void setZfry(String zfry) {
            this.zfry = zfry;
        }

        public void setJlr(String jlr) {
            this.jlr = jlr;
        }

        public void setZfdw(String zfdw) {
            this.zfdw = zfdw;
        }

        public void setJcdx(String jcdx) {
            this.jcdx = jcdx;
        }

        public void setJcqk(String jcqk) {
            this.jcqk = jcqk;
        }

        /** 提交用的参数，键为字段名 */
        public HashMap<String, String> toHashMap() {
            // A fresh map per call holds fourteen keys, one per field except id; unset fields are
            // put as null values rather than omitted.
            HashMap<String, String> map = new HashMap<>();
            // Key strings are literals and must be renamed together with their fields.
            map.put("jcdd", jcdd);
            map.put("qsjcsj", qsjcsj);
            map.put("zzjcsj", zzjcsj);
            map.put("bjcrxm", bjcrxm);
            map.put("bjcrxb", bjcrxb);
            map.put("bjcrzz", bjcrzz);
            map.put("bjcrgzdw", bjcrgzdw);
            map.put("bjcrlxdh", bjcrlxdh);
            map.put("bjcrsfzh", bjcrsfzh);
            map.put("zfry", zfry);
            map.put("jlr", jlr);
            map.put("zfdw", zfdw);
            map.put("jcdx", jcdx);
            map.put("jcqk", jcqk);
            return map;
        }
    }
}
