/*
 * Pairs a display label (content) with the value used in queries. Plain accessors with no checks;
 * both fields are null until set.
 */
package cn.com.solvovex.mhsc.models.baidu.bean;

/**
 * 网点类型：content 是显示名称，value 是查询用的类型值
 */
public class TypeInfo {
    private String content;
    private String value;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
