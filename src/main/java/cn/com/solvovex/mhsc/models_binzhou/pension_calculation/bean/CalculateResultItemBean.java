/*
 * Read-only item: xmmc and xmz have getters only, and the result screen writes both straight into
 * text views.
 */
package cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 测算结果的一项：xmmc 项目名称，xmz 项目的值（金额、年限等，按应答原样显示）
 */
public class CalculateResultItemBean extends JsonUtils {
    private String xmmc;
    private String xmz;

    public String getXmmc() {
        return xmmc;
    }

    public String getXmz() {
        return xmz;
    }
}
