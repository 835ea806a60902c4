/*
 * One code-table entry read from JSON, which displays content and submits code. getKey and
 * toString both return content, so choosers and plain list adapters show the same text.
 * getCodeValue, getValue and getValue_2 all return code.
 */
package cn.com.solvovex.mhsc.publicentities;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;

/**
 * 代码表（getCode）中的一项：代码值 code 和显示的内容 content。
 */
public class CodeContent extends JsonUtils implements ChooserItem<String> {

    private String code;
    private String content;

    /** 显示的内容 */
    @Override
    public String getKey() {
        return content;
    }

    /** 提交给服务端的代码值 */
    public String getCodeValue() {
        return code;
    }

    public String getValue() {
        return code;
    }

    public String getValue_2() {
        return code;
    }

    /** 选择框显示内容 */
    @Override
    public String toString() {
        return content;
    }
}
