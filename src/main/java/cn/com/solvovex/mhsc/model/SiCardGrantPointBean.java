/*
 * Gson models for the card collection-point query, read in two stages. The outer bean keeps data
 * as a raw string, which the caller parses again into PointListBean to get the point list.
 */
package cn.com.solvovex.mhsc.model;

import java.util.List;

/**
 * 社保卡领卡点查询应答：errorcode 为 "0" 时 data 是一段 JSON 字符串，再解析为 PointListBean。
 */
public class SiCardGrantPointBean {

    /**
     * The class has no setters, so its values come from deserialization.
     */
    private String errorcode;
    private String errortext;
    /**
     * Stays a string here; this class does not parse it into PointListBean.
     */
    private String data;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrortext() {
        return errortext;
    }

    public String getData() {
        return data;
    }

    /**
     * 领卡点列表。
     */
    public static class PointListBean {
        /**
         * Null when the parsed data has no lkdds field.
         */
        private List<PointBean> lkdds;

        public List<PointBean> getLkdds() {
            return lkdds;
        }
    }

    /**
     * 一个领卡点及其所属区县、街道。
     */
    public static class PointBean {
        /** 所属区县编码 */
        private String ssqx;
        /** 所属区县名称 */
        private String ssqxmc;
        /** 所属街道编码 */
        private String ssjd;
        /** 所属街道名称 */
        private String ssjdmc;
        /** 发卡点编号 */
        private String fkdid;
        /** 发卡点名称 */
        private String fkdmc;

        public String getSsqx() {
            return ssqx;
        }

        public String getSsqxmc() {
            return ssqxmc;
        }

        public String getSsjd() {
            return ssjd;
        }

        public String getSsjdmc() {
            return ssjdmc;
        }

        public String getFkdid() {
            return fkdid;
        }

        public String getFkdmc() {
            return fkdmc;
        }
    }
}
