/*
 * Read-only holder for a card application answer: applicant, ID number, phone, bank code and name,
 * the stored photo, an outlet lookup address and hint text. It has only getters, so nothing in
 * this class ever sets the fields.
 */
package cn.com.solvovex.mhsc.model_jinan.applyecard.bean;

/**
 * 社保卡申领信息：申领人、手机号、银行和已存照片。
 */
public class AppCardBean {

    /** 姓名 */
    private String xm;
    /** 身份证号 */
    private String sfzhm;
    /** 手机号码 */
    private String sjhm;
    /** 银行编号 */
    private String yh;
    /** 银行名称 */
    private String yhmc;
    /** 已存照片（base64） */
    private String base64;
    /** 网点查询地址 */
    private String url;
    /** 提示信息（HTML） */
    private String tsxx;

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public String getYh() {
        return yh;
    }

    public String getYhmc() {
        return yhmc;
    }

    /**
     * The photo arrives as base64 text and must be decoded before it can be shown as an image.
     */
    public String getBase64() {
        return base64;
    }

    public String getUrl() {
        return url;
    }

    /**
     * HTML markup, so plain setText would show the tags instead of rendering them.
     */
    public String getTsxx() {
        return tsxx;
    }
}
