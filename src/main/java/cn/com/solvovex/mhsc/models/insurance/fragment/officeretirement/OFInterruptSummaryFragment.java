/*
 * Lists interrupt summary records page by page through DetailListBaseFragment, using the employee
 * retirement item and bean types. Its request ignores the date range handed to requestPage. It
 * takes the start and end dates from the EmployeeRetirement object that keepInfoTipView carries
 * under the key "data".
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.officeretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement.InterruptSummaryItem;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeRetirement;

/**
 * 中断汇总
 */
public class OFInterruptSummaryFragment extends DetailListBaseFragment<InterruptSummaryItem.InterruptSummaryBean, InterruptSummaryItem.InterruptSummaryData, InterruptSummaryItem> {

    @Override
    protected Class<InterruptSummaryItem> getItemClass() {
        return InterruptSummaryItem.class;
    }

    @Override
    protected void requestPage(int pageNo, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener listener) {
        // Requires the "data" extra to hold an EmployeeRetirement. If the extra is missing, the
        // value here is null and the getStartDate call on the next line throws.
        EmployeeRetirement employeeRetirement = (EmployeeRetirement) keepInfoTipView.getParcelableExtra("data");
        BusinessRequests.queryJgAgedPaySummary(activity, false, pageNo, pageSize, employeeRetirement.getStartDate(), employeeRetirement.getEndDate(), listener);
    }

    @Override
    protected Class<InterruptSummaryItem.InterruptSummaryBean> getResponseClass() {
        return InterruptSummaryItem.InterruptSummaryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    // 中断汇总
    @Override
    public String getTitle() {
        return "中断汇总";
    }
}
