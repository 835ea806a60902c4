/*
 * Lists unemployment-insurance interruption summaries page by page on DetailListBaseFragment, with
 * no bottom bar. Unlike the detail lists, its request ignores the date range handed to
 * requestPage. It takes the range from an EmployeeUnemployment object stored as the "data"
 * parcelable extra of keepInfoTipView.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeeunemployment;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeunemployment.InterruptSummaryItem;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeUnemployment;

public class EUInterruptSummaryFragment extends DetailListBaseFragment<InterruptSummaryItem.InterruptSummaryBean,
        InterruptSummaryItem.InterruptSummaryData, InterruptSummaryItem> {
    @Override
    protected Class<InterruptSummaryItem> getItemClass() {
        return InterruptSummaryItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        // The "data" extra must be present and be an EmployeeUnemployment. If it is missing, data
        // is null and the next line throws; if it has another type, the cast fails.
        EmployeeUnemployment data = (EmployeeUnemployment) keepInfoTipView.getParcelableExtra("data");
        // Because start_date and end_date are not used, every page is requested with the same
        // range, the one fixed by the summary object.
        BusinessRequests.queryEmpLostPayZdhz(activity, false, page, per_page,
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
