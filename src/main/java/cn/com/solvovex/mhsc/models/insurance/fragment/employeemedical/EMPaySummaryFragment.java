/*
 * Lists employee medical payment summaries as a paged DetailListBaseFragment backed by
 * PaySummaryItem types. Only the page number and row count reach the server. beginMonth and
 * endMonth exist just to match the base signature, so the summary never changes with a month
 * range.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeemedical;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.ApiRequest;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical.PaySummaryItem;

public class EMPaySummaryFragment extends DetailListBaseFragment<PaySummaryItem.PaySummaryBean, PaySummaryItem.PaySummaryData, PaySummaryItem> {
    @Override
    protected Class<PaySummaryItem> getItemClass() {
        return PaySummaryItem.class;
    }

    @Override
    protected void requestPage(int page, int pageRows, String beginMonth, String endMonth, ResponseDealer.DealResponseListener dealResponseListener) {
        // The two month arguments are dropped here, because this query takes no date range.
        ApiRequest.queryEmpMedicalPaySummary(activity, false, nationView, page, pageRows, dealResponseListener);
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
