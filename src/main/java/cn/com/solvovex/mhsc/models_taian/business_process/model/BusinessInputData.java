/*
 * Extends ViewData with the entered text. The text stays null until it is set.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.model;

/**
 * 文字信息项：已填的文字
 */
public class BusinessInputData extends ViewData {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
