/*
 * Carries xm and sfzhm as plain strings exposed through getters only. No field is set in this
 * class.
 */
package cn.com.solvovex.mhsc.login_reg.login.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 银联刷脸认证前取到的注册人信息：姓名 xm、身份证号 sfzhm
 */
public class UnionPayRegisterInfoBean extends JsonUtils {

    private String xm;
    private String sfzhm;

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }
}
