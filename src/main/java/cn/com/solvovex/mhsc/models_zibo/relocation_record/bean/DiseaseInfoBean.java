/*
 * Read-only check result. The two flag methods compare exact strings, so null, "0", " 1" or any
 * other value counts as false.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.bean;

/**
 * 异地安置备案前的病种与社保卡检查：sfyjb 为 "1" 表示登记了病种，sbkjr 为 "1" 表示社保卡检查通过；
 * fhsm 是检查说明，tsxx 是提示信息。
 */
public class DiseaseInfoBean {
    private String sfyjb;
    private String sbkjr;
    private String fhsm;
    private String tsxx;

    public boolean havaDisease() {
        return "1".equals(sfyjb);
    }

    public boolean isSbkjrPassed() {
        return "1".equals(sbkjr);
    }

    public String getFhsm() {
        return fhsm;
    }

    public String getTsxx() {
        return tsxx;
    }
}
