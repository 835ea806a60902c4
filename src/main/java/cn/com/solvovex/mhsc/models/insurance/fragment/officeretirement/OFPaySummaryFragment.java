/*
 * Lists pay summary records page by page through DetailListBaseFragment, using the employee
 * retirement summary item and bean types.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.officeretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement.PaySummaryItem;

/**
 * 缴费汇总
 */
public class OFPaySummaryFragment extends DetailListBaseFragment<PaySummaryItem.PaySummaryBean, PaySummaryItem.PaySummaryData, PaySummaryItem> {

    @Override
    protected Class<PaySummaryItem> getItemClass() {
        return PaySummaryItem.class;
    }

    @Override
    protected void requestPage(int pageNo, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener listener) {
        // Only the page number and page size are sent. The start and end dates handed in are not
        // used, so a change of date range does not change what this query asks for.
        BusinessRequests.queryInstAgedPaySummary(activity, false, pageNo, pageSize, listener);
    }

    @Override
    protected Class<PaySummaryItem.PaySummaryBean> getResponseClass() {
        return PaySummaryItem.PaySummaryBean.class;
    }

    /**
     * Returns false, so no bottom bar is requested for this summary.
     */
    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    // 缴费汇总
    @Override
    public String getTitle() {
        return "缴费汇总";
    }
}
