/*
 * One break segment with a start, an end and a month count, all strings with getters only; no
 * field is assigned in this class.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 断档汇总的一段：断档起止年月和月数。
 */
public class BreakSummaryItemBean extends JsonUtils {

    private String qsny;
    private String zzny;
    private String ys;

    public String getQsny() {
        return qsny;
    }

    public String getZzny() {
        return zzny;
    }

    public String getYs() {
        return ys;
    }
}
