/*
 * Unemployment category with the usual four employee pages from employeeunemployment, built fresh
 * each time. CategoryFactory6105 reuses this class too, so the page list here also applies to
 * records from that factory.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeUnemployment;

/**
 * 失业保险
 */
public class UnemploymentCategory extends BaseCategory {

    public UnemploymentCategory(String type, EmployeeUnemployment summary) {
        super(type, summary.getTitle(), summary);
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return new DetailConfig()
                .add("缴费汇总", FRAGMENTS + "employeeunemployment.EUPaySummaryFragment")
                .add("缴费明细", FRAGMENTS + "employeeunemployment.EUPayDetailFragment")
                .add("中断汇总", FRAGMENTS + "employeeunemployment.EUInterruptSummaryFragment")
                .add("待遇发放", FRAGMENTS + "employeeunemployment.EUGiveHisFragment");
    }
}
