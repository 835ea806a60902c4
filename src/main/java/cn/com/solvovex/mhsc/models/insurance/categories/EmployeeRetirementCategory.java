/*
 * Employee pension category. The title comes from the summary, which therefore must be non-null.
 * Each call to provideDetailConfig returns a new config of four pages from the employeeretirement
 * subpackage, ending with benefit payments.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeRetirement;

/**
 * 职工养老保险
 */
public class EmployeeRetirementCategory extends BaseCategory {

    public EmployeeRetirementCategory(String type, EmployeeRetirement summary) {
        super(type, summary.getTitle(), summary);
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return new DetailConfig()
                .add("缴费汇总", FRAGMENTS + "employeeretirement.ERPaySummaryFragment")
                .add("缴费明细", FRAGMENTS + "employeeretirement.ERPayDetailFragment")
                .add("中断汇总", FRAGMENTS + "employeeretirement.ERInterruptSummaryFragment")
                .add("待遇发放", FRAGMENTS + "employeeretirement.ERGiveHisFragment");
    }
}
