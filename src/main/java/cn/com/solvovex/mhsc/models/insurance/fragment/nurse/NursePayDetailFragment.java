/*
 * Pages through nursing insurance payment details on DetailListBaseFragment, using the
 * employeemedical PayDetailItem and PayDetailBean. Each page is requested through
 * queryEmpMediPayDetails with nationView, the page data and the caller's date range. The bottom
 * bar is shown.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.nurse;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical.PayDetailItem;

public class NursePayDetailFragment extends DetailListBaseFragment<PayDetailItem.PayDetailBean,
        PayDetailItem.PayDetailData, PayDetailItem> {
    @Override
    protected Class<PayDetailItem> getItemClass() {
        return PayDetailItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        // nationView is passed before the page number; it is forwarded as it stands to the
        // request.
        BusinessRequests.queryEmpMediPayDetails(activity, false, nationView, page, per_page, start_date, end_date, listener);
    }

    @Override
    protected Class<PayDetailItem.PayDetailBean> getResponseClass() {
        return PayDetailItem.PayDetailBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    @Override
    public String getTitle() {
        return "缴费明细";
    }
}
