/*
 * Read-only review record. Every field, including the date and the status, is kept as raw text, so
 * callers must parse qsrq and match shzt against undo, success or fail themselves.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.bean;

/**
 * 异地安置备案的审核信息：申请内容和审核状态。
 */
public class ReviewInfoBean {
    /** 申请日期 yyyyMMdd */
    private String qsrq;
    /** 联系电话 */
    private String lxdh;
    /** 现居住地址 */
    private String xjzdz;
    /** 籍贯 */
    private String jg;
    /** 转院原因 */
    private String zydyy;
    /** 备案医院 */
    private String yymc;
    /** 医疗统筹类别 */
    private String yltclbmc;
    /** 是否异地联网结算 */
    private String ydlwjymc;
    /** 备案地区 */
    private String dqmc;
    /** 审核状态：undo、success 或 fail */
    private String shzt;
    /** 审核说明（未通过的原因） */
    private String shsm;

    /**
     * Returned as the raw eight-digit string, not a formatted date.
     */
    public String getQsrq() {
        return qsrq;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getXjzdz() {
        return xjzdz;
    }

    public String getJg() {
        return jg;
    }

    public String getZydyy() {
        return zydyy;
    }

    public String getYymc() {
        return yymc;
    }

    public String getYltclbmc() {
        return yltclbmc;
    }

    public String getYdlwjymc() {
        return ydlwjymc;
    }

    public String getDqmc() {
        return dqmc;
    }

    /**
     * Null or any value other than the three documented ones is returned unchanged; this class
     * does not map it.
     */
    public String getShzt() {
        return shzt;
    }

    public String getShsm() {
        return shsm;
    }
}
