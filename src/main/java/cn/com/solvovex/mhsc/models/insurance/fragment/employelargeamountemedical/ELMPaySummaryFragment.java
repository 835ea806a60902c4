/*
 * Shows large-amount medical insurance payment summaries as a paged list on
 * DetailListBaseFragment. The rows are ELMPaySummaryItem and the response is its
 * ELMPaySummaryBean. There is no bottom bar, and the title is 缴费汇总.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employelargeamountemedical;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeelargeamountmedical.ELMPaySummaryItem;

public class ELMPaySummaryFragment extends DetailListBaseFragment<ELMPaySummaryItem.ELMPaySummaryBean,
        ELMPaySummaryItem.ELMPaySummaryData, ELMPaySummaryItem> {
    @Override
    protected Class<ELMPaySummaryItem> getItemClass() {
        return ELMPaySummaryItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        // Only the page and the page size reach queryEmpMedi303PaySummary; the start_date and
        // end_date parameters are not used, so the list does not depend on any date range.
        BusinessRequests.queryEmpMedi303PaySummary(activity, false, page, per_page, listener);
    }

    @Override
    protected Class<ELMPaySummaryItem.ELMPaySummaryBean> getResponseClass() {
        return ELMPaySummaryItem.ELMPaySummaryBean.class;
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
