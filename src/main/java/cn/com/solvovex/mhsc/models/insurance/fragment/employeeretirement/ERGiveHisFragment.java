/*
 * Lists employee retirement benefit payout history in pages, using GiveHistoryItem types for rows
 * and responses. The base class's page, row count and month range go straight to
 * ApiRequest.queryEmpRetireGiveHistory. Unlike the medical fragments, no nationView argument is
 * passed.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeeretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.ApiRequest;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement.GiveHistoryItem;

public class ERGiveHisFragment extends DetailListBaseFragment<GiveHistoryItem.GiveHistoryBean, GiveHistoryItem.GiveHisData, GiveHistoryItem> {
    @Override
    protected Class<GiveHistoryItem> getItemClass() {
        return GiveHistoryItem.class;
    }

    @Override
    protected void requestPage(int page, int pageRows, String beginMonth, String endMonth, ResponseDealer.DealResponseListener dealResponseListener) {
        // The months from the base class are forwarded as given, so the list follows whatever
        // range it supplies.
        ApiRequest.queryEmpRetireGiveHistory(activity, false, page, pageRows, beginMonth, endMonth, dealResponseListener);
    }

    @Override
    protected Class<GiveHistoryItem.GiveHistoryBean> getResponseClass() {
        return GiveHistoryItem.GiveHistoryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        // Returning true turns on the bottom bar for this list.
        return true;
    }

    @Override
    public String getTitle() {
        return "待遇享受";
    }
}
