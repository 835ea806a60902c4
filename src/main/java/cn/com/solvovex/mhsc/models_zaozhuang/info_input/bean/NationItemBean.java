/*
 * Holds one dictionary entry parsed from a response; beyond the base class it adds only value and
 * xssx, each read through a getter with no setter.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean;

import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.NationEduBaseBean;

/**
 * 字典项（籍贯、学历、民族、单位性质、是否）：value 为提交的编码，content 为显示名称，
 * xssx 为显示顺序（形如 "2.0"，按小数点前的整数排序）。
 */
public class NationItemBean extends NationEduBaseBean {
    private String value;
    private String xssx;

    public String getValue() {
        return value;
    }

    public String getXssx() {
        return xssx;
    }
}
