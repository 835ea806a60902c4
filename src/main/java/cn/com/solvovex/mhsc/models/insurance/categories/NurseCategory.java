/*
 * Care-insurance category with four pages under the nurse subpackage, the last being medical-visit
 * records as in employee medical. The config is built new on each call, and the summary must be
 * non-null because its title is read.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeNurse;

/**
 * 护理保险
 */
public class NurseCategory extends BaseCategory {

    public NurseCategory(String type, EmployeeNurse summary) {
        super(type, summary.getTitle(), summary);
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return new DetailConfig()
                .add("缴费汇总", FRAGMENTS + "nurse.NursePaySummaryFragment")
                .add("缴费明细", FRAGMENTS + "nurse.NursePayDetailFragment")
                .add("中断汇总", FRAGMENTS + "nurse.NurseInterruptSummaryFragment")
                .add("就医记录", FRAGMENTS + "nurse.NurseTreatHisFragment");
    }
}
