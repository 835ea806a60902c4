/*
 * Rural and urban resident pension category with three pages from residentretirement: payment
 * history, personal account and benefit payments, built new on each call. The summary must be
 * non-null because the constructor reads its title.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.ResidentRetirement;

/**
 * 城乡居民养老保险
 */
public class ResidentRetirementCategory extends BaseCategory {

    public ResidentRetirementCategory(String type, ResidentRetirement summary) {
        super(type, summary.getTitle(), summary);
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return new DetailConfig()
                .add("缴费历史", FRAGMENTS + "residentretirement.RRPayHisFragment")
                .add("个人账户", FRAGMENTS + "residentretirement.RRAccountFragment")
                .add("待遇发放", FRAGMENTS + "residentretirement.RRGiveHisFragment");
    }
}
