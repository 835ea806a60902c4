/*
 * Lets a gender item pass as a NationEduBaseBean by answering getCode with value_2 and getContent
 * with key.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean;

/**
 * 性别字典项：key 为显示名称（男、女），value_2 为提交的性别编码（1 男，2 女）。
 * 在底部弹出选择框中按 key 显示。
 */
public class GenderBean extends NationEduBaseBean {
    private String key;
    private String value_2;

    public String getKey() {
        return key;
    }

    public String getValue_2() {
        return value_2;
    }

    /**
     * The inherited code field is ignored: an item with key "男" and value_2 "1" returns "1" here
     * and "男" from getContent.
     */
    @Override
    public String getCode() {
        return value_2;
    }

    @Override
    public String getContent() {
        return key;
    }
}
