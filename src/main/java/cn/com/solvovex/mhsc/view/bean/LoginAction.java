/*
 * Read-only holder for a login action and its time, both kept as text exactly as received.
 */
package cn.com.solvovex.mhsc.view.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 刷脸登录动作：登录行为与登录时间
 */
public class LoginAction extends JsonUtils {
    private String logonaction;
    private String logontime;

    public String getLogonaction() {
        return logonaction;
    }

    public String getLogontime() {
        return logontime;
    }
}
