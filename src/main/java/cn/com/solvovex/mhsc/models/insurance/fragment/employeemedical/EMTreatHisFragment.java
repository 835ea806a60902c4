/*
 * Lists employee medical treatment records in pages and opens a detail screen when a row is
 * tapped. requestPage forwards the base class's page, row count and month range to
 * queryEmpMedicalTreatHistory. Rows are parsed into TreatHistoryItem objects, and tapping one
 * hands its TreatHisData to TaiAnFeiDetailActivity. It is the only fragment shown that overrides
 * onItemCLick.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeemedical;

import android.content.Intent;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.ApiRequest;
import cn.com.solvovex.mhsc.models.insurance.beans.TreatHisData;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical.TreatHistoryItem;
import cn.com.solvovex.mhsc.models_taian.activity.TaiAnFeiDetailActivity;

public class EMTreatHisFragment extends DetailListBaseFragment<TreatHistoryItem.TreatHistoryBean, TreatHisData, TreatHistoryItem> {

    @Override
    protected Class<TreatHistoryItem> getItemClass() {
        return TreatHistoryItem.class;
    }

    @Override
    protected void requestPage(int page, int pageRows, String beginMonth, String endMonth, ResponseDealer.DealResponseListener dealResponseListener) {
        // All paging and range arguments are passed through unchanged.
        ApiRequest.queryEmpMedicalTreatHistory(activity, false, nationView, page, pageRows, beginMonth, endMonth, dealResponseListener);
    }

    @Override
    public void onItemCLick(TreatHistoryItem treatHistoryItem, int position) {
        // Only the tapped row's data reaches the detail screen; position is not used.
        TreatHisData arr=treatHistoryItem.getData();
        Intent intent = new Intent(activity, TaiAnFeiDetailActivity.class);
        intent.putExtra("type", "em");
        // The TreatHisData object travels as an intent extra, so it must be a Parcelable or
        // Serializable type for this putExtra call to compile.
        intent.putExtra("TreatHisData", arr);
        startActivity(intent);
    }

    @Override
    protected Class<TreatHistoryItem.TreatHistoryBean> getResponseClass() {
        return TreatHistoryItem.TreatHistoryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        // Returning true turns on the bottom bar for this list.
        return true;
    }

    @Override
    public String getTitle() {
        return "就医记录";
    }
}
