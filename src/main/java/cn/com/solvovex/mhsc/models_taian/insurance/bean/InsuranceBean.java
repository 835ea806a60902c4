/*
 * Read-only insurance entry from the server answer. All values stay strings, including the
 * year-months minny and maxny, and none are parsed or checked.
 */
package cn.com.solvovex.mhsc.models_taian.insurance.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一个参保险种：xzbz 险种编号，xzbzmc 险种名称，cbzt 参保状态，rydjid 人员登记号，
 * minny / maxny 缴费起止年月
 */
public class InsuranceBean extends JsonUtils {
    /**
     * Getters only; nothing is set inside this class.
     */
    private String xzbz;
    private String xzbzmc;
    private String cbzt;
    private String rydjid;
    private String minny;
    private String maxny;

    public String getXzbz() {
        return xzbz;
    }

    public String getXzbzmc() {
        return xzbzmc;
    }

    public String getCbzt() {
        return cbzt;
    }

    public String getRydjid() {
        return rydjid;
    }

    public String getMinny() {
        return minny;
    }

    public String getMaxny() {
        return maxny;
    }
}
