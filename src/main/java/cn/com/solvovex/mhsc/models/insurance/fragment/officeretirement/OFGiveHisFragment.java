/*
 * Lists benefit receipt records page by page by filling in the hooks of DetailListBaseFragment:
 * the row item class, the response bean class, the page request and the title. Each request passes
 * the page number, page size and date range it receives, unchanged, to
 * BusinessRequests.queryGiveHistory.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.officeretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement.GiveHistoryItem;

/**
 * 待遇享受    GiveHistoryItem
 */
public class OFGiveHisFragment extends DetailListBaseFragment<GiveHistoryItem.GiveHistoryBean,GiveHistoryItem.GiveHisData,GiveHistoryItem> {
    @Override
    protected Class<GiveHistoryItem> getItemClass() {
        return GiveHistoryItem.class;
    }

    @Override
    protected void requestPage(int pageNo, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener listener) {
        BusinessRequests.queryGiveHistory(activity, false, pageNo, pageSize, startDate, endDate, listener);
    }

    @Override
    protected Class<GiveHistoryItem.GiveHistoryBean> getResponseClass() {
        return GiveHistoryItem.GiveHistoryBean.class;
    }

    /**
     * Returns true, so the base fragment is told this list has a bottom bar.
     */
    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    @Override
    public String getTitle() {
        return "待遇享受";
    }
}
