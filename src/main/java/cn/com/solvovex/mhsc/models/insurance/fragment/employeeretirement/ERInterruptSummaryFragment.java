/*
 * Shows an employee retirement interruption summary as a paged DetailListBaseFragment of
 * InterruptSummaryItem rows. The query range does not come from the base class's months. It comes
 * from the EmployeeRetirement record stored under "data" on keepInfoTipView, so that extra must be
 * set before the first page is requested.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeeretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.ApiRequest;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement.InterruptSummaryItem;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeRetirement;

public class ERInterruptSummaryFragment extends DetailListBaseFragment<InterruptSummaryItem.InterruptSummaryBean, InterruptSummaryItem.InterruptSummaryData, InterruptSummaryItem> {
    @Override
    protected Class<InterruptSummaryItem> getItemClass() {
        return InterruptSummaryItem.class;
    }

    @Override
    protected void requestPage(int page, int pageRows, String beginMonth, String endMonth, ResponseDealer.DealResponseListener dealResponseListener) {
        // beginMonth and endMonth go unused. A missing "data" extra makes the getter calls on the
        // next line throw a NullPointerException.
        EmployeeRetirement employeeRetirement = keepInfoTipView.getParcelableExtra("data");
        // Unlike EMInterruptSummaryFragment, there is no fallback here: a null or empty start or
        // end date is sent as is.
        ApiRequest.queryEmpRetireInterruptSummary(activity, false, page, pageRows, employeeRetirement.getStartDate(), employeeRetirement.getEndDate(), dealResponseListener);

    }

    @Override
    protected Class<InterruptSummaryItem.InterruptSummaryBean> getResponseClass() {
        return InterruptSummaryItem.InterruptSummaryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        // Summary lists run without the bottom bar.
        return false;
    }

    @Override
    public String getTitle() {
        return "中断汇总";
    }
}
