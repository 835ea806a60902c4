/*
 * Reason option for a chooser. toString returns content, so a widget that prints its items shows
 * the reason text, and code stays on the object.
 */
package cn.com.solvovex.mhsc.models_taian.bean;

import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;

/**
 * 投诉原因：content 为显示和提交的文字，"其他" 时需另填原因。
 */
public class Reason implements ChooserItem<String> {
    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
