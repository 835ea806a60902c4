/*
 * Lists PP interrupt summary records page by page through DetailListBaseFragment with the
 * professional pension item and bean types. It passes the paging values and the date range to
 * BusinessRequests.queryZynjDetail. It does not override hasBottomBar, so the base class's default
 * applies.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.professionalpension;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.professionalpension.InterruptSummaryItem;

public class PPInterruptSummaryFragment extends DetailListBaseFragment<InterruptSummaryItem.InterruptSummaryBean, InterruptSummaryItem.InterruptSummaryData, InterruptSummaryItem> {
    @Override
    protected Class<InterruptSummaryItem> getItemClass() {
        return InterruptSummaryItem.class;
    }

    // 专业养老
    @Override
    protected void requestPage(int pageNo, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener listener) {
        // The dates come before the page values in this call. The PP pay detail and pay summary
        // lists make the same query and differ only in the item and bean classes they supply.
        BusinessRequests.queryZynjDetail(activity, false, startDate, endDate, pageNo, pageSize, listener);
    }

    @Override
    protected Class<InterruptSummaryItem.InterruptSummaryBean> getResponseClass() {
        return InterruptSummaryItem.InterruptSummaryBean.class;
    }

    // 专业养老中断汇总
    @Override
    public String getTitle() {
        return "中断汇总";
    }
}
