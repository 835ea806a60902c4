/*
 * Shows nursing insurance payment summaries as a paged list on DetailListBaseFragment, using the
 * employeemedical PaySummaryItem, with no bottom bar and the title 缴费汇总.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.nurse;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical.PaySummaryItem;

public class NursePaySummaryFragment extends DetailListBaseFragment<PaySummaryItem.PaySummaryBean,
        PaySummaryItem.PaySummaryData, PaySummaryItem> {
    @Override
    protected Class<PaySummaryItem> getItemClass() {
        return PaySummaryItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        // This overload receives nationView, the page and the page size only, so the start_date
        // and end_date handed to requestPage have no effect.
        BusinessRequests.queryEmpMediPaySummary(activity, false, nationView, page, per_page, listener);
    }

    @Override
    protected Class<PaySummaryItem.PaySummaryBean> getResponseClass() {
        return PaySummaryItem.PaySummaryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    public String getTitle() {
        return "缴费汇总";
    }
}
