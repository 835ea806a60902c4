/*
 * Birth-insurance category. The constructor reads the title from the summary, so the summary must
 * not be null. provideDetailConfig builds a new four-page config on every call, with all class
 * names pointing into the employeebirth subpackage.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeBirth;

/**
 * 生育保险
 */
public class BirthCategory extends BaseCategory {

    public BirthCategory(String type, EmployeeBirth summary) {
        super(type, summary.getTitle(), summary);
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return new DetailConfig()
                .add("缴费汇总", FRAGMENTS + "employeebirth.EBPaySummaryFragment")
                .add("缴费明细", FRAGMENTS + "employeebirth.EBPayDetailFragment")
                .add("中断汇总", FRAGMENTS + "employeebirth.EBInterruptSummaryFragment")
                .add("待遇发放", FRAGMENTS + "employeebirth.EBGiveHisFragment");
    }
}
