/*
 * Read-only record of one person's details. Coded items such as xb, mz, jg, xl, dwxz and sfkblxcx
 * each come with a display name in the field of the same name plus mc, for example xbmc beside xb.
 * There are getters but no setters or constructor, so values are set only by something that fills
 * the fields directly, such as deserialization of the intent extra.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean;

import java.io.Serializable;

/**
 * 个人信息记录：各项编码与其显示名称（*mc）。Serializable, because it travels in the intent extra
 * "info" to the modify screen.
 */
public class InformationBean implements Serializable {
    private String yhid;
    private String xm;
    private String gmsfhm;
    private String xb;
    /**
     * Display text for the code in xb; the two are read as a pair.
     */
    private String xbmc;
    private String mz;
    private String mzmc;
    private String jg;
    private String jgmc;
    private String xjzd;
    private String csny;
    private String xl;
    private String xlmc;
    private String byyx;
    private String sxzy;
    private String gzdw;
    private String dwxz;
    private String dwxzmc;
    private String zw;
    private String bgdh;
    private String yddh;
    private String dzyx;
    private String wx;
    private String qq;
    private String zzqylxfs;
    private String bz;
    private String sfkblxcx;
    private String sfkblxcxmc;

    /**
     * Getters only, so a screen that edits these values must hold its changes elsewhere.
     */
    public String getYhid() {
        return yhid;
    }

    public String getXm() {
        return xm;
    }

    public String getGmsfhm() {
        return gmsfhm;
    }

    public String getXb() {
        return xb;
    }

    public String getXbmc() {
        return xbmc;
    }

    public String getMz() {
        return mz;
    }

    public String getMzmc() {
        return mzmc;
    }

    public String getJg() {
        return jg;
    }

    public String getJgmc() {
        return jgmc;
    }

    public String getXjzd() {
        return xjzd;
    }

    public String getCsny() {
        return csny;
    }

    public String getXl() {
        return xl;
    }

    public String getXlmc() {
        return xlmc;
    }

    public String getByyx() {
        return byyx;
    }

    public String getSxzy() {
        return sxzy;
    }

    public String getGzdw() {
        return gzdw;
    }

    public String getDwxz() {
        return dwxz;
    }

    public String getDwxzmc() {
        return dwxzmc;
    }

    public String getZw() {
        return zw;
    }

    public String getBgdh() {
        return bgdh;
    }

    public String getYddh() {
        return yddh;
    }

    public String getDzyx() {
        return dzyx;
    }

    public String getWx() {
        return wx;
    }

    public String getQq() {
        return qq;
    }

    public String getZzqylxfs() {
        return zzqylxfs;
    }

    public String getBz() {
        return bz;
    }

    public String getSfkblxcx() {
        return sfkblxcx;
    }

    public String getSfkblxcxmc() {
        return sfkblxcxmc;
    }
}
