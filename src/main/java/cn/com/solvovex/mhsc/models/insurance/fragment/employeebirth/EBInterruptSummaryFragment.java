/*
 * Pages through BusinessRequests.queryEmpBirthPayZdhz, with the title 中断汇总 and no bottom bar. On
 * each page request it reads an EmployeeBirth summary from keepInfoTipView under the key "data"
 * and takes its date range from that summary. As a result, every page of the list covers the same
 * period as that summary.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeebirth;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeebirth.InterruptSummaryItem;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeBirth;

public class EBInterruptSummaryFragment extends DetailListBaseFragment<InterruptSummaryItem.InterruptSummaryBean, InterruptSummaryItem.InterruptSummaryData, InterruptSummaryItem> {
    @Override
    protected Class<InterruptSummaryItem> getItemClass() {
        return InterruptSummaryItem.class;
    }

    @Override
    protected void requestPage(int currentPage, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener responseListener) {
        // The query range comes from the summary passed in the intent, not from the page's date filter
        EmployeeBirth employeeBirth = keepInfoTipView.getParcelableExtra("data");
        // The startDate and endDate parameters are ignored here. If the "data" extra comes back
        // null, the getStartDate call throws NullPointerException, so that extra must be present
        // before the first page is requested.
        BusinessRequests.queryEmpBirthPayZdhz(activity, false, currentPage, pageSize, employeeBirth.getStartDate(), employeeBirth.getEndDate(), responseListener);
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
