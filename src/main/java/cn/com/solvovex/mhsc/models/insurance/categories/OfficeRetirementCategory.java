/*
 * Public-institution pension category. It takes the same EmployeeRetirement summary type as
 * employee pension but lists its own four pages from the officeretirement subpackage, built anew
 * on each call. The summary must be non-null for the title read.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeRetirement;

/**
 * 机关事业单位养老保险
 */
public class OfficeRetirementCategory extends BaseCategory {

    public OfficeRetirementCategory(String type, EmployeeRetirement summary) {
        super(type, summary.getTitle(), summary);
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return new DetailConfig()
                .add("缴费汇总", FRAGMENTS + "officeretirement.OFPaySummaryFragment")
                .add("缴费明细", FRAGMENTS + "officeretirement.OFPayDetailFragment")
                .add("中断汇总", FRAGMENTS + "officeretirement.OFInterruptSummaryFragment")
                .add("待遇发放", FRAGMENTS + "officeretirement.OFGiveHisFragment");
    }
}
