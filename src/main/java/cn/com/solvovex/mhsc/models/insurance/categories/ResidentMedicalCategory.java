/*
 * Resident medical category with just two pages from residentmedical: payment history and
 * medical-visit records. A fresh config is built per call, and a non-null summary is needed for
 * the title.
 */
package cn.com.solvovex.mhsc.models.insurance.categories;

import cn.com.solvovex.mhsc.models.insurance.item.summaries.ResidentMedical;

/**
 * 居民医疗保险
 */
public class ResidentMedicalCategory extends BaseCategory {

    public ResidentMedicalCategory(String type, ResidentMedical summary) {
        super(type, summary.getTitle(), summary);
    }

    @Override
    public DetailConfig provideDetailConfig() {
        return new DetailConfig()
                .add("缴费历史", FRAGMENTS + "residentmedical.RMPayHisFragment")
                .add("就医记录", FRAGMENTS + "residentmedical.RMTreatHisFragment");
    }
}
