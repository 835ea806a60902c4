/*
 * Lists interruption summaries for large-amount employee medical insurance, page by page, on
 * DetailListBaseFragment. It reuses InterruptSummaryItem from the employeemedical package for both
 * the rows and the response bean. Its date range is taken from an EmployeeLargeMedical object held
 * as the "data" extra, not from requestPage's parameters.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employelargeamountemedical;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical.InterruptSummaryItem;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeLargeMedical;

public class ELMInterruptSummaryFragment extends DetailListBaseFragment<InterruptSummaryItem.InterruptSummaryBean,
        InterruptSummaryItem.InterruptSummaryData, InterruptSummaryItem> {
    @Override
    protected Class<InterruptSummaryItem> getItemClass() {
        return InterruptSummaryItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        // The "data" extra must exist and be an EmployeeLargeMedical. A missing extra leaves data
        // null, and the getStartDate call then throws.
        EmployeeLargeMedical data = (EmployeeLargeMedical) keepInfoTipView.getParcelableExtra("data");
        // Every page request uses the same start and end dates from the summary object; the
        // start_date and end_date arguments are ignored.
        BusinessRequests.queryEmpMedi303PayCumulative(activity, false, page, per_page,
                data.getStartDate(), data.getEndDate(), listener);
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
