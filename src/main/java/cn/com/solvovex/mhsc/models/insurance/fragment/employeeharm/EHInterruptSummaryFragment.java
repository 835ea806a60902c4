/*
 * Pages through BusinessRequests.queryEmpHarmPaySummary, with the title 中断汇总 and no bottom bar. On
 * every page request it reads an EmployeeHarm summary from keepInfoTipView under the key "data"
 * and uses that summary's start and end dates. All pages therefore share one fixed period.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeeharm;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeharm.InterruptSummaryItem;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeHarm;

public class EHInterruptSummaryFragment extends DetailListBaseFragment<InterruptSummaryItem.InterruptSummaryBean, InterruptSummaryItem.InterruptSummaryData, InterruptSummaryItem> {
    @Override
    protected Class<InterruptSummaryItem> getItemClass() {
        return InterruptSummaryItem.class;
    }

    @Override
    protected void requestPage(int currentPage, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener responseListener) {
        // The query range comes from the summary passed in the intent, not from the page's date filter
        EmployeeHarm employeeHarm = keepInfoTipView.getParcelableExtra("data");
        // The startDate and endDate parameters go unused. A null "data" extra makes getStartDate
        // throw NullPointerException, so the screen must be opened with that extra present.
        BusinessRequests.queryEmpHarmPaySummary(activity,false,currentPage,pageSize,employeeHarm.getStartDate(),employeeHarm.getEndDate(),responseListener);
    }

    @Override
    protected Class<InterruptSummaryItem.InterruptSummaryBean> getResponseClass() {
        return InterruptSummaryItem.InterruptSummaryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    public String getTitle() {
        return "中断汇总";
    }
}
