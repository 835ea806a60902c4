/*
 * Pages through BusinessRequests.queryEmpBirthPayHz, with the title 缴费汇总 and no bottom bar. The
 * hooks return the PaySummaryItem types named in the type arguments, so the two must be changed
 * together.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeebirth;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeebirth.PaySummaryItem;

public class EBPaySummaryFragment extends DetailListBaseFragment<PaySummaryItem.PaySummaryBean, PaySummaryItem.PaySummaryData, PaySummaryItem> {

    @Override
    protected Class<PaySummaryItem> getItemClass() {
        return PaySummaryItem.class;
    }

    @Override
    protected void requestPage(int currentPage, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener responseListener) {
        // startDate and endDate are dropped, and only the page number and size reach the request.
        // Any date range from the base class therefore has no effect on this list.
        BusinessRequests.queryEmpBirthPayHz(activity, false, currentPage, pageSize, responseListener);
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
