/*
 * Read-only holder for the user name returned by face login; nothing here sets it.
 */
package cn.com.solvovex.mhsc.view.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 刷脸登录接口返回的用户信息
 */
public class FaceLogin extends JsonUtils {
    private String xm;

    public String getXm() {
        return xm;
    }
}
