/*
 * Lists nursing insurance treatment records on DetailListBaseFragment, with rows of
 * TreatHistoryItem built from TreatHisData. Pages are requested through queryEmpMediGiveHistory
 * with nationView and the caller's date range, and the bottom bar is shown. Tapping a row opens
 * TaiAnFeiDetailActivity for that record.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.nurse;

import android.content.Intent;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.beans.TreatHisData;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical.TreatHistoryItem;
import cn.com.solvovex.mhsc.models_taian.activity.TaiAnFeiDetailActivity;

public class NurseTreatHisFragment extends DetailListBaseFragment<TreatHistoryItem.TreatHistoryBean,
        TreatHisData, TreatHistoryItem> {
    @Override
    protected Class<TreatHistoryItem> getItemClass() {
        return TreatHistoryItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        BusinessRequests.queryEmpMediGiveHistory(activity, false, nationView, page, per_page, start_date, end_date, listener);
    }

    @Override
    public void onItemCLick(TreatHistoryItem item, int position) {
        TreatHisData data = item.getData();
        Intent intent = new Intent(activity, TaiAnFeiDetailActivity.class);
        // The "type" extra is set to "em" and the record goes under the "TreatHisData" key; the
        // receiving activity reads those keys, so renaming either one here breaks the hand-off.
        intent.putExtra("type","em");
        intent.putExtra("TreatHisData", data);
        startActivity(intent);
    }

    @Override
    protected Class<TreatHistoryItem.TreatHistoryBean> getResponseClass() {
        return TreatHistoryItem.TreatHistoryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    @Override
    public String getTitle() {
        return "就医记录";
    }
}
