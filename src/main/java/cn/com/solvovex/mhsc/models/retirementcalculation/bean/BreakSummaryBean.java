/*
 * A response holder whose data is the list of break segments; the list has only a getter here.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 养老待遇测算用的断档汇总应答：各断档段 data。
 */
public class BreakSummaryBean extends JsonUtils {

    private List<BreakSummaryItemBean> data;

    public List<BreakSummaryItemBean> getData() {
        return data;
    }
}
