/*
 * Holds one url value with a getter and no setter.
 */
package cn.com.solvovex.mhsc.login_reg.login.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 功能地址
 */
public class FunctionUrl extends JsonUtils {
    private String url;

    public String getUrl() {
        return url;
    }
}
