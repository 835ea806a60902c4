/*
 * Mutable holder for the user's personal details, parsed from the data string of
 * BaseInfoOriginBean. The getters and setters do no validation, so null or empty values are stored
 * as given. The field names match the request keys used by the modify fragments: sjhm, txdz, yzbm,
 * hkszd and yjdz. After a successful change, the new value can be written back with the matching
 * setter.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.bean;

/**
 * 个人基本信息：姓名、身份证号、手机号、通讯地址、邮政编码、户口所在地、邮寄地址和人员 id。
 */
public class BaseInfoDataBean {
    private String xm;
    private String sfzhm;
    private String sjhm;
    private String txdz;
    private String yzbm;
    private String hkszd;
    private String yjdz;
    private String ryid;

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getYzbm() {
        return yzbm;
    }

    public void setYzbm(String yzbm) {
        this.yzbm = yzbm;
    }

    public String getHkszd() {
        return hkszd;
    }

    public void setHkszd(String hkszd) {
        this.hkszd = hkszd;
    }

    public String getYjdz() {
        return yjdz;
    }

    public void setYjdz(String yjdz) {
        this.yjdz = yjdz;
    }

    public String getRyid() {
        return ryid;
    }

    public void setRyid(String ryid) {
        this.ryid = ryid;
    }
}
