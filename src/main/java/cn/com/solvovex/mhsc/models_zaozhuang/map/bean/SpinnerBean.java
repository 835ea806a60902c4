/*
 * Pairs a submitted code with its display text for choosers; the no-argument constructor leaves
 * both fields null for the setters to fill later.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.map.bean;

import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;

/**
 * 筛选项：code 为提交的代码，content 为显示的名称。
 */
public class SpinnerBean implements ChooserItem {
    private String code;
    private String content;

    public SpinnerBean() {
    }

    public SpinnerBean(String code, String content) {
        this.code = code;
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
