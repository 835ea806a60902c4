/*
 * Binds one treatment record to a row: bindView fetches the TreatHisData record through getData()
 * and passes getYymc, getBrjsrq, getSjfsfyze and getJbmc as four unlabeled texts to bindTexts.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical;

import android.view.View;

import cn.com.solvovex.mhsc.models.insurance.beans.TreatHisData;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;

/**
 * 职工医疗保险（护理保险也用它）就医记录的一行：医院、结算日期、费用总额和疾病名称
 */
public class TreatHistoryItem extends DetailItemBase<TreatHisData> {

    @Override
    public void bindView(View itemView, int position) {
        TreatHisData data = getData();
        bindTexts(itemView, data.getYymc(), data.getBrjsrq(), data.getSjfsfyze(), data.getJbmc());
    }

    /**
     * Fixes the response's record type to the shared TreatHisData class.
     */
    public static class TreatHistoryBean extends DetailResponseBean<TreatHisData> {
    }
}
