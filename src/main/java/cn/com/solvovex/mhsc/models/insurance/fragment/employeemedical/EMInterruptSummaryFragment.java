/*
 * Shows an employee medical interruption summary as a paged list by filling the hooks of
 * DetailListBaseFragment with InterruptSummaryItem types. Unlike most fragments here, it ignores
 * the months the base class passes in. It takes the query range from the EmployeeMedical record
 * stored under "data" on keepInfoTipView.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeemedical;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.ApiRequest;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical.InterruptSummaryItem;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeMedical;

public class EMInterruptSummaryFragment extends DetailListBaseFragment<InterruptSummaryItem.InterruptSummaryBean, InterruptSummaryItem.InterruptSummaryData, InterruptSummaryItem> {
    @Override
    protected Class<InterruptSummaryItem> getItemClass() {
        return InterruptSummaryItem.class;
    }

    @Override
    protected void requestPage(int page, int pageRows, String beginMonth, String endMonth, ResponseDealer.DealResponseListener dealResponseListener) {

        // beginMonth and endMonth go unused. The "data" extra must be present, or the getStartDate
        // call below throws a NullPointerException.
        EmployeeMedical employeeMedical = keepInfoTipView.getParcelableExtra("data");
        String beginDate = employeeMedical.getStartDate();
        String endDate = employeeMedical.getEndDate();
        // Fall back to the widest range when no dates are given
        if (beginDate == null || beginDate.equals("")) {
            // The two checks are independent. A null start with a non-empty end sends "190001"
            // plus that end date unchanged.
            beginDate = "190001";
        }
        if (endDate == null || endDate.equals("")) {
            endDate = "204901";
        }
        // Only the page number and row count come from the base class; the range is the record's
        // dates after the fallback.
        ApiRequest.queryEmpMedicalInterruptSummary(activity, false, nationView, page, pageRows, beginDate, endDate, dealResponseListener);
    }

    @Override
    protected Class<InterruptSummaryItem.InterruptSummaryBean> getResponseClass() {
        return InterruptSummaryItem.InterruptSummaryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        // Summary lists here run without the bottom bar, while the detail lists enable it.
        return false;
    }

    @Override
    public String getTitle() {
        return "中断汇总";
    }
}
