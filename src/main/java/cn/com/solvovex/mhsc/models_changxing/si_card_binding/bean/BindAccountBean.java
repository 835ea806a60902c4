/*
 * One bound account as read from the bound-account response. It has no setters, so its fields are
 * only filled from outside and then read.
 */
package cn.com.solvovex.mhsc.models_changxing.si_card_binding.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 已绑定的医保账户：sjid 为绑定记录编号（解除绑定时提交），xm 姓名，sfzhm 身份证号，kh 社保卡号
 */
public class BindAccountBean extends JsonUtils {
    private String sjid;
    private String xm;
    private String sfzhm;
    private String kh;

    public String getSjid() {
        return sjid;
    }

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getKh() {
        return kh;
    }
}
