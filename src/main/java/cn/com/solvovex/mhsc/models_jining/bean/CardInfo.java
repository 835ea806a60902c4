/*
 * Holds one cardholder reply as five strings with getters only; nothing in the class assigns the
 * fields, so each stays null unless it is set from outside.
 */
package cn.com.solvovex.mhsc.models_jining.bean;

/**
 * 持卡人信息（queryCardInfo 应答）。
 */
public class CardInfo {

    /** 姓名 */
    private String xm;
    /** 身份证号 */
    private String sfzhm;
    /** 社保卡号 */
    private String bdkkh;
    /** 卡片类型 */
    private String bdklx;
    /** 卡状态名称 */
    private String bdkztmc;

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getBdkkh() {
        return bdkkh;
    }

    public String getBdklx() {
        return bdklx;
    }

    public String getBdkztmc() {
        return bdkztmc;
    }
}
