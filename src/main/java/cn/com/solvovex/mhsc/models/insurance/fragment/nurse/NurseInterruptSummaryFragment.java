/*
 * Lists interruption summaries for nursing insurance on DetailListBaseFragment, using the shared
 * employeemedical InterruptSummaryItem. The range comes from an EmployeeNurse object stored as the
 * "data" extra of keepInfoTipView. The request also passes nationView along with the page data.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.nurse;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical.InterruptSummaryItem;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeNurse;

public class NurseInterruptSummaryFragment extends DetailListBaseFragment<InterruptSummaryItem.InterruptSummaryBean,
        InterruptSummaryItem.InterruptSummaryData, InterruptSummaryItem> {
    @Override
    protected Class<InterruptSummaryItem> getItemClass() {
        return InterruptSummaryItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        // The extra must be present and be an EmployeeNurse; otherwise the cast fails, or data is
        // null and getStartDate throws.
        EmployeeNurse data = (EmployeeNurse) keepInfoTipView.getParcelableExtra("data");
        // This calls queryEmpMediPaySummary, the same name NursePaySummaryFragment uses, but the
        // overload that takes start and end dates. The dates come from the summary object, not
        // from requestPage's arguments.
        BusinessRequests.queryEmpMediPaySummary(activity, false, nationView, page, per_page, data.getStartDate(),
                data.getEndDate(), listener);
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
