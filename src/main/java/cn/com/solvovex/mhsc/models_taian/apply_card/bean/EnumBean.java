/*
 * Read-only option with getters only. Sorting a list of them orders the options by the numeric
 * value of xssx.
 */
package cn.com.solvovex.mhsc.models_taian.apply_card.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 选择项（制卡银行、性别、民族、国籍等字典项）：code 为编码，content 为名称，
 * xssx 为字典的显示顺序。按显示顺序的数值排序。
 */
public class EnumBean extends JsonUtils implements Comparable<EnumBean> {
    private String code;
    private String content;
    private String xssx;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getXssx() {
        return xssx;
    }

    /**
     * Both xssx values must parse as numbers. A null throws NullPointerException and non-numeric
     * text throws NumberFormatException. For example, "1.5" sorts between "1" and "2".
     */
    @Override
    public int compareTo(EnumBean o) {
        // 按数值比较，"2" 排在 "10" 前面
        return Double.compare(Double.parseDouble(xssx), Double.parseDouble(o.xssx));
    }
}
