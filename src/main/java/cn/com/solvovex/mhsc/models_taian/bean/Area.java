/*
 * County option for a chooser. toString returns content, so a widget that prints its items shows
 * the county name.
 */
package cn.com.solvovex.mhsc.models_taian.bean;

import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;

/**
 * 投诉所属县区：content 为显示和提交的名称，code 为县区代码。
 */
public class Area implements ChooserItem<String> {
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
