/*
 * Large-amount medical category with only three pages and no visit or benefit page. Its class
 * names use the subpackage spelled employelargeamountemedical, which the fragment classes' package
 * must match exactly. The summary must be non-null.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeLargeMedical;

/**
 * 大额医疗保险
 */
public class LargeMedicalCategory extends BaseCategory {

    public LargeMedicalCategory(String type, EmployeeLargeMedical summary) {
        super(type, summary.getTitle(), summary);
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return new DetailConfig()
                .add("缴费汇总", FRAGMENTS + "employelargeamountemedical.ELMPaySummaryFragment")
                .add("缴费明细", FRAGMENTS + "employelargeamountemedical.ELMPayDetailFragment")
                .add("中断汇总", FRAGMENTS + "employelargeamountemedical.ELMInterruptSummaryFragment");
    }
}
