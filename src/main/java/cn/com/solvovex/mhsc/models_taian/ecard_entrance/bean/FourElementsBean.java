/*
 * Prefilled data for the four-element check page: the financial account card number and two hint
 * texts, each exposed by a getter with no setters.
 */
package cn.com.solvovex.mhsc.models_taian.ecard_entrance.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 四要素校验页的预置信息：社保卡金融账户的银行卡号，以及手机号码和金融账户两处的提示信息。
 */
public class FourElementsBean extends JsonUtils {
    /** 银行卡号 */
    private String yhkh;
    /** 手机号码提示信息 */
    private String sjhmtsxx;
    /** 金融账户提示信息 */
    private String jrzhtsxx;

    public String getYhkh() {
        return yhkh;
    }

    public String getSjhmtsxx() {
        return sjhmtsxx;
    }

    public String getJrzhtsxx() {
        return jrzhtsxx;
    }
}
