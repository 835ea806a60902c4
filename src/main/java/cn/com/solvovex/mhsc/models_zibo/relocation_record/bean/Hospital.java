/*
 * Read-only pair of code and name; both getters return null when the response omitted the field.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.bean;

/**
 * 可选的定点医院：医院编码 yybm 和医院名称 yymc。
 */
public class Hospital {
    private String yybm;
    private String yymc;

    public String getYybm() {
        return yybm;
    }

    public String getYymc() {
        return yymc;
    }
}
