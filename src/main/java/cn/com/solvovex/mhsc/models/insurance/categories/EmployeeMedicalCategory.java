/*
 * Employee medical-insurance category. Its four pages, built fresh on each call from the
 * employeemedical subpackage, end with the medical-visit records page instead of a benefit-payment
 * page. The summary must be non-null because the constructor reads its title.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeMedical;

/**
 * 职工医疗保险
 */
public class EmployeeMedicalCategory extends BaseCategory {

    public EmployeeMedicalCategory(String type, EmployeeMedical summary) {
        super(type, summary.getTitle(), summary);
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return new DetailConfig()
                .add("缴费汇总", FRAGMENTS + "employeemedical.EMPaySummaryFragment")
                .add("缴费明细", FRAGMENTS + "employeemedical.EMPayDetailFragment")
                .add("中断汇总", FRAGMENTS + "employeemedical.EMInterruptSummaryFragment")
                .add("就医记录", FRAGMENTS + "employeemedical.EMTreatHisFragment");
    }
}
