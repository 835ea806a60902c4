/*
 * Holds one tsnr string exposed through a getter only; nothing in this class sets it.
 */
package cn.com.solvovex.mhsc.login_reg.login.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 注册页的提示信息（checkCardState 应答），tsnr 为提示内容
 */
public class RegisterTip extends JsonUtils {

    private String tsnr;

    public String getTsnr() {
        return tsnr;
    }
}
