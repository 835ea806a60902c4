/*
 * A read-only holder for social security card details: nine String fields with getters and no
 * setters.
 */
package cn.com.solvovex.mhsc.models.si_card.bean;

/**
 * 社保卡信息：姓名、身份证号、卡号、卡片类型、卡状态（编码与名称）、发放点、余额和提示信息
 */
public class SiCardInfoBean {
    private String xm;
    private String sfzhm;
    private String kh;
    private String kplxmc;
    private String kzt;
    private String kztmc;
    private String ffdmc;
    /**
     * Kept as text like the other fields, so it must be parsed before any arithmetic.
     */
    private String ye;
    private String tsxx;

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getKh() {
        return kh;
    }

    public String getKplxmc() {
        return kplxmc;
    }

    public String getKzt() {
        return kzt;
    }

    public String getKztmc() {
        return kztmc;
    }

    public String getFfdmc() {
        return ffdmc;
    }

    public String getYe() {
        return ye;
    }

    public String getTsxx() {
        return tsxx;
    }
}
