/*
 * Two string fields, url and successflag, each readable through a getter. successflag stays a
 * String, so callers compare text rather than a boolean.
 */
package cn.com.solvovex.mhsc.login_reg.login.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 银联认证：认证页地址 url，以及认证结果 successflag（"1" 为通过）
 */
public class UnionPayIdentifyBean extends JsonUtils {

    private String url;
    private String successflag;

    public String getUrl() {
        return url;
    }

    public String getSuccessflag() {
        return successflag;
    }
}
