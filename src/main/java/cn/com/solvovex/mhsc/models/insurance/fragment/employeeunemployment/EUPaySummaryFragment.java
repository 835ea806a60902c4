/*
 * Shows unemployment-insurance payment summaries as a paged list on DetailListBaseFragment, with
 * no bottom bar, titled 缴费汇总 (payment summary).
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeeunemployment;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeunemployment.PaySummaryItem;

public class EUPaySummaryFragment extends DetailListBaseFragment<PaySummaryItem.PaySummaryBean,
        PaySummaryItem.PaySummaryData, PaySummaryItem> {
    @Override
    protected Class<PaySummaryItem> getItemClass() {
        return PaySummaryItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        // The date parameters are dropped: queryEmpLostPayHz receives only the page and the page
        // size, so changing start_date or end_date does not change what this list requests.
        BusinessRequests.queryEmpLostPayHz(activity, false, page, per_page, listener);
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
