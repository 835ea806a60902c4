/*
 * Work-injury category with the same four-page layout as the other employee insurances, its class
 * names pointing into employeeharm. A fresh config is built on every call, and the summary must be
 * non-null for the title lookup.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeHarm;

/**
 * 工伤保险
 */
public class HarmCategory extends BaseCategory {

    public HarmCategory(String type, EmployeeHarm summary) {
        super(type, summary.getTitle(), summary);
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return new DetailConfig()
                .add("缴费汇总", FRAGMENTS + "employeeharm.EHPaySummaryFragment")
                .add("缴费明细", FRAGMENTS + "employeeharm.EHPayDetailFragment")
                .add("中断汇总", FRAGMENTS + "employeeharm.EHInterruptSummaryFragment")
                .add("待遇发放", FRAGMENTS + "employeeharm.EHGiveHisFragment");
    }
}
