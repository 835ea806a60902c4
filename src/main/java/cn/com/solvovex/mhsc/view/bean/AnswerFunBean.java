/*
 * Read-only holder for a page entry's name and Weex address; no setter or constructor here fills
 * them.
 */
package cn.com.solvovex.mhsc.view.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * Weex 页右侧按钮对应的页面项目：名称与 Weex 地址
 */
public class AnswerFunBean extends JsonUtils {
    private String wxfnname;
    private String wxfnurl;

    public String getWxfnname() {
        return wxfnname;
    }

    public String getWxfnurl() {
        return wxfnurl;
    }
}
