/*
 * Pages through BusinessRequests.queryInstAgedPayments, with no bottom bar and the title 缴费历史. The
 * item and response classes returned by the hooks match the PayDetailItem6105 type arguments, and
 * requestPage hands the request the base class's activity, ilandView and listener.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.departmentaged;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.departmentaged.DepartmentAgedPayDetailItem6105;

public class DepartmentAgedHistoryFragment6105 extends DetailListBaseFragment<
        DepartmentAgedPayDetailItem6105.PayDetailBean, DepartmentAgedPayDetailItem6105.PayDetailData,
        DepartmentAgedPayDetailItem6105> {

    @Override
    protected Class<DepartmentAgedPayDetailItem6105> getItemClass() {
        return DepartmentAgedPayDetailItem6105.class;
    }

    @Override
    protected void requestPage(int currentPage, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener responseListener) {
        // startDate and endDate are not sent, so any date range the base class passes in has no
        // effect on this list.
        BusinessRequests.queryInstAgedPayments(activity, false, ilandView, currentPage, pageSize, responseListener);
    }

    @Override
    protected Class<DepartmentAgedPayDetailItem6105.PayDetailBean> getResponseClass() {
        return DepartmentAgedPayDetailItem6105.PayDetailBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    public String getTitle() {
        return "缴费历史";
    }
}
