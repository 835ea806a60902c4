/*
 * Base for the dictionary items: a code to submit and a content to show, both read-only, which
 * subclasses may override to read other fields.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 字典项（民族、婚姻状况、户口性质、文化程度、银行等）：code 为编码，content 为显示名称。
 * 底部弹出选择框按 content 显示各项。
 */
public class NationEduBaseBean extends JsonUtils {
    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
