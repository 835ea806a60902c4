/*
 * Lists employee retirement payment summaries as a paged DetailListBaseFragment backed by
 * PaySummaryItem types. Only the page number and row count are sent. The month parameters exist
 * just to satisfy the base signature, so the summary never depends on a range.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeeretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.ApiRequest;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement.PaySummaryItem;

public class ERPaySummaryFragment extends DetailListBaseFragment<PaySummaryItem.PaySummaryBean, PaySummaryItem.PaySummaryData, PaySummaryItem> {

    @Override
    protected Class<PaySummaryItem> getItemClass() {
        return PaySummaryItem.class;
    }

    @Override
    protected void requestPage(int page, int pageRows, String beginMonth, String endMonth, ResponseDealer.DealResponseListener dealResponseListener) {
        // beginMonth and endMonth are dropped, because this query takes no date range.
        ApiRequest.queryEmpRetirePaySummary(activity, false, page, pageRows, dealResponseListener);
    }

    @Override
    protected Class<PaySummaryItem.PaySummaryBean> getResponseClass() {
        return PaySummaryItem.PaySummaryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        // No bottom bar, matching the other summary fragments.
        return false;
    }

    @Override
    public String getTitle() {
        return "缴费汇总";
    }
}
