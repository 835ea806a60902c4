/*
 * Read-only holder for one tip text, exposed through getMbnr; nothing in this class sets it.
 */
package cn.com.solvovex.mhsc.view.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * Weex 页右侧提示按钮的提示内容
 */
public class AnswerTipBean extends JsonUtils {
    private String mbnr;

    public String getMbnr() {
        return mbnr;
    }
}
