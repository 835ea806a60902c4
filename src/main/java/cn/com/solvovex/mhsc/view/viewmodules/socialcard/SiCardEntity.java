/*
 * Holds one social security card as shown by the home page card module. Every field is a String,
 * the balance and monthly credit included, so values reach the view as text with no number parsing
 * here. There are no setters; values are only read through the getters.
 */
package cn.com.solvovex.mhsc.view.viewmodules.socialcard;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页社保卡模块的一张卡：卡号、余额、本月入账、制卡银行、卡状态信息和出错信息（cwbz 不为 "0" 时出错）。
 */
public class SiCardEntity extends JsonUtils {

    /** 社保卡号 */
    private String sbkh;
    /** 卡号 */
    private String kh;
    /** 账户余额 */
    private String ye;
    /** 本月入账 */
    private String byrz;
    /** 制卡银行名称 */
    private String zkyhmc;
    /** 社保卡状态信息 */
    private String sbksjxx;
    /** 未绑卡时的提示 */
    private String sbkstr;
    /** 出错标志，"0" 为正常 */
    private String cwbz;
    /** 出错信息 */
    private String cwxx;

    public String getSbkh() {
        return sbkh;
    }

    public String getKh() {
        return kh;
    }

    public String getYe() {
        return ye;
    }

    public String getByrz() {
        return byrz;
    }

    public String getZkyhmc() {
        return zkyhmc;
    }

    public String getSbksjxx() {
        return sbksjxx;
    }

    public String getSbkstr() {
        return sbkstr;
    }

    /**
     * Compared as text with "0"; a null flag is not equal to "0", so callers that use equals on
     * "0" treat it as an error.
     */
    public String getCwbz() {
        return cwbz;
    }

    public String getCwxx() {
        return cwxx;
    }
}
