/*
 * Holds three code tables for the search filters. The three entry types add nothing to CodeBean
 * and differ only by type, which keeps the lists from being mixed up. There are no setters, so
 * each getter returns its list as stored, or null when absent.
 */
package cn.com.solvovex.mhsc.models_zibo.training_institutions_search.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 查询条件的代码表：地区（dsqydy）、工种（dsgz）和薪资范围（dsxzfw），每项为代码和名称；
 * 选择框中显示名称（toString）。
 */
public class TrainingData extends JsonUtils {

    private List<DsqydyBean> dsqydy;
    private List<DsgzBean> dsgz;
    private List<DsxzfwBean> dsxzfw;

    public List<DsqydyBean> getDsqydy() {
        return dsqydy;
    }

    public List<DsgzBean> getDsgz() {
        return dsgz;
    }

    public List<DsxzfwBean> getDsxzfw() {
        return dsxzfw;
    }

    /** 代码表中的一项 */
    public static class CodeBean {
        private String code;
        private String content;

        public String getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }

        /**
         * Returns null when content is missing.
         */
        @Override
        public String toString() {
            return content;
        }
    }

    /** 地区 */
    public static class DsqydyBean extends CodeBean {
    }

    /** 工种 */
    public static class DsgzBean extends CodeBean {
    }

    /** 薪资范围 */
    public static class DsxzfwBean extends CodeBean {
    }
}
