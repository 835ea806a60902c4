/*
 * Read-only holder for the option tables behind the job search filters. Four lists use nested
 * types with a string xh and type-specific extra fields. The other four use DsZiBoAdvertiseBean,
 * whose xh is an int. Every list and nested class has only getters, so the fields are filled from
 * outside, and any list stays null until filled.
 */
package cn.com.solvovex.mhsc.models.advertises_search.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 招聘信息查询条件的代码表：工作地点、岗位类别、起薪标准、学历要求，
 * 以及淄博版的行业类别、从业年数、薪酬范围、发布日期。每项按 xh（序号）排序后供选择。
 */
public class AdvertiseDBean extends JsonUtils {

    /** 工作地点 */
    private List<DsGzddBean> ds_gzdd;
    /** 岗位类别 */
    private List<DsGwlbBean> ds_gwlb;
    /** 起薪标准 */
    private List<DsQxbzBean> ds_qxbz;
    /** 学历要求 */
    private List<DsXlyqBean> ds_xlyq;
    /** 行业类别（淄博） */
    private List<DsZiBoAdvertiseBean> ds_hylb;
    /** 从业年数（淄博） */
    private List<DsZiBoAdvertiseBean> ds_cyns;
    /** 薪酬范围（淄博） */
    private List<DsZiBoAdvertiseBean> ds_xcfw;
    /** 发布日期（淄博） */
    private List<DsZiBoAdvertiseBean> ds_fbrq;

    /**
     * Returns the field itself, so sorting the returned list in place also reorders this object's
     * list.
     */
    public List<DsGzddBean> getDs_gzdd() {
        return ds_gzdd;
    }

    public List<DsGwlbBean> getDs_gwlb() {
        return ds_gwlb;
    }

    public List<DsQxbzBean> getDs_qxbz() {
        return ds_qxbz;
    }

    public List<DsXlyqBean> getDs_xlyq() {
        return ds_xlyq;
    }

    public List<DsZiBoAdvertiseBean> getDs_hylb() {
        return ds_hylb;
    }

    public List<DsZiBoAdvertiseBean> getDs_cyns() {
        return ds_cyns;
    }

    public List<DsZiBoAdvertiseBean> getDs_xcfw() {
        return ds_xcfw;
    }

    public List<DsZiBoAdvertiseBean> getDs_fbrq() {
        return ds_fbrq;
    }

    /** 工作地点：名称和序号 */
    public static class DsGzddBean extends JsonUtils {
        /**
         * xh is text here, so a numeric order needs parsing: compared as strings, "10" comes
         * before "9".
         */
        private String content;
        private String xh;

        public String getContent() {
            return content;
        }

        public String getXh() {
            return xh;
        }
    }

    /** 岗位类别：名称和序号 */
    public static class DsGwlbBean extends JsonUtils {
        private String content;
        private String xh;

        public String getContent() {
            return content;
        }

        public String getXh() {
            return xh;
        }
    }

    /** 起薪标准：显示文字、序号和薪资上下限 */
    public static class DsQxbzBean extends JsonUtils {
        /**
         * upper and lower hold the band's bounds as text, separate from the content label that is
         * shown.
         */
        private String content;
        private String xh;
        private String upper;
        private String lower;

        public String getContent() {
            return content;
        }

        public String getXh() {
            return xh;
        }

        public String getUpper() {
            return upper;
        }

        public String getLower() {
            return lower;
        }
    }

    /** 学历要求：名称、序号和代码 */
    public static class DsXlyqBean extends JsonUtils {
        /**
         * Unlike the other three option types, this one carries a code alongside its label and
         * order.
         */
        private String content;
        private String xh;
        private String code;

        public String getContent() {
            return content;
        }

        public String getXh() {
            return xh;
        }

        public String getCode() {
            return code;
        }
    }
}
