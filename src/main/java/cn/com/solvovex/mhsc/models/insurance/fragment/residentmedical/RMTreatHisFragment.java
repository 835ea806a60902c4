/*
 * Lists resident medical treatment records page by page through DetailListBaseFragment and opens a
 * detail screen when a row is tapped. Rows use TreatHistoryItem, which wraps TreatHisData. Pages
 * come from BusinessRequests.getGivMediList with the given date range, and the bottom bar depends
 * on the build flavor.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.residentmedical;

import android.content.Intent;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.insurance.beans.TreatHisData;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.residentmedical.TreatHistoryItem;
import cn.com.solvovex.mhsc.models_taian.activity.TaiAnFeiDetailActivity;

/**
 * 就医历史
 */
public class RMTreatHisFragment extends DetailListBaseFragment<TreatHistoryItem.TreatHistoryBean, TreatHisData, TreatHistoryItem> {

    @Override
    protected Class<TreatHistoryItem> getItemClass() {
        return TreatHistoryItem.class;
    }

    // 居民就医历史
    @Override
    protected void requestPage(int pageNo, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener listener) {
        BusinessRequests.getGivMediList(activity, false, pageNo, pageSize, startDate, endDate, listener);
    }

    @Override
    protected boolean hasBottomBar() {
        // True only when Flavor.zaoZhuang matches the current build, so every other flavor
        // declares no bottom bar.
        return Flavor.zaoZhuang.match();
    }

    @Override
    public void onItemCLick(TreatHistoryItem item, int position) {
        TreatHisData data = item.getData();
        Intent intent = new Intent(activity, TaiAnFeiDetailActivity.class);
        // TaiAnFeiDetailActivity receives the "type" extra set to "rm" and the row's TreatHisData
        // under the key "TreatHisData". These keys must match what that activity reads. Because
        // putExtra accepts TreatHisData, that class is Parcelable or Serializable.
        intent.putExtra("type", "rm");
        intent.putExtra("TreatHisData", data);
        startActivity(intent);
    }

    @Override
    protected Class<TreatHistoryItem.TreatHistoryBean> getResponseClass() {
        return TreatHistoryItem.TreatHistoryBean.class;
    }

    @Override
    public String getTitle() {
        return "就医记录";
    }
}
