/*
 * Holds one sex dictionary entry; beyond the base class it adds only value and xssx, each read
 * through a getter with no setter.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean;

import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.NationEduBaseBean;

/**
 * 性别字典项：value 为提交的编码，content 为显示名称，xssx 为显示顺序（形如 "1.0"）。
 */
public class SexContentBean extends NationEduBaseBean {
    private String value;
    private String xssx;

    public String getValue() {
        return value;
    }

    public String getXssx() {
        return xssx;
    }
}
