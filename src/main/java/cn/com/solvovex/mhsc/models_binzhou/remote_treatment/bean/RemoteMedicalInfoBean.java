/*
 * Getters-only holder for one filing record. The start and end dates are plain strings, not date
 * objects.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

/**
 * 一条异地就医备案记录：就医类别名称 jylbmc、转出医院名称 zcyymc、起止日期 qsrq、zzrq（yyyyMMdd）
 */
public class RemoteMedicalInfoBean {
    private String jylbmc;
    private String zcyymc;
    /**
     * Both dates are fixed eight-digit yyyyMMdd strings. Two full values therefore order correctly
     * with String.compareTo, without parsing them into dates.
     */
    private String qsrq;
    private String zzrq;

    public String getJylbmc() {
        return jylbmc;
    }

    public String getZcyymc() {
        return zcyymc;
    }

    public String getQsrq() {
        return qsrq;
    }

    public String getZzrq() {
        return zzrq;
    }
}
