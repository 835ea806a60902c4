/*
 * Read-only reply holder: all eight fields have getters only and start null. Nothing here
 * interprets shzt or the dates, so checking shzt or formatting qsrq and zzrq is left to the code
 * that uses this object.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

/**
 * 异地就医备案审核结果（queryShjg 应答）：起止日期 qsrq、zzrq（yyyyMMdd），就医类别 jylb 及名称 jylbmc，转出医院 zcyymc、所在医院 szyymc，审核状态 shzt（undo 审核中、success 通过、fail 未通过）及审核说明 shsm
 */
public class AuditResultBean {
    private String qsrq;
    private String zzrq;
    private String jylb;
    private String jylbmc;
    private String zcyymc;
    private String szyymc;
    private String shzt;
    private String shsm;

    public String getQsrq() {
        return qsrq;
    }

    public String getZzrq() {
        return zzrq;
    }

    public String getJylb() {
        return jylb;
    }

    public String getJylbmc() {
        return jylbmc;
    }

    public String getZcyymc() {
        return zcyymc;
    }

    public String getSzyymc() {
        return szyymc;
    }

    public String getShzt() {
        return shzt;
    }

    public String getShsm() {
        return shsm;
    }
}
