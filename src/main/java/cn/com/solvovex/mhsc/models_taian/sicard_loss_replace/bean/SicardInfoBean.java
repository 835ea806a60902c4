/*
 * Social security card query result: card and holder data, the balance, state codes and names, and
 * a hint plus an error code and text. All are kept as strings with getters only.
 */
package cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 社保卡信息：卡号、持卡人、余额、卡状态及查询的提示和错误信息。
 */
public class SicardInfoBean extends JsonUtils {

    /** 社保卡号 */
    private String kh;
    /** 姓名 */
    private String xm;
    /** 身份证号 */
    private String sfzhm;
    /** 账户余额 */
    private String ye;
    /** 卡状态代码，"4" 为注销 */
    private String kzt;
    /** 卡状态名称 */
    private String kztmc;
    /** 社保卡状态 */
    private String sbkzt;
    /** 卡片类型名称 */
    private String kplxmc;
    /** 发放点名称 */
    private String ffdmc;
    /** 提示信息 */
    private String tsxx;
    /** 错误代码 */
    private String errorcode;
    /** 错误说明 */
    private String errortext;

    public String getKh() {
        return kh;
    }

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getYe() {
        return ye;
    }

    /**
     * The cancelled state is the code "4" held as a string, so compare with "4".equals to stay
     * null-safe.
     */
    public String getKzt() {
        return kzt;
    }

    public String getKztmc() {
        return kztmc;
    }

    public String getSbkzt() {
        return sbkzt;
    }

    public String getKplxmc() {
        return kplxmc;
    }

    public String getFfdmc() {
        return ffdmc;
    }

    public String getTsxx() {
        return tsxx;
    }

    /**
     * errorcode and errortext are separate from tsxx, and none of them is checked here.
     */
    public String getErrorcode() {
        return errorcode;
    }

    public String getErrortext() {
        return errortext;
    }
}
