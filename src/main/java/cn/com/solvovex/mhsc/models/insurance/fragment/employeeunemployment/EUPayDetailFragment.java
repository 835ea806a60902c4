/*
 * Pages through unemployment-insurance payment details with DetailListBaseFragment. Each page is
 * requested through queryEmpLostPayDetail with the caller's page, page size and date range.
 * PayDetailBean is declared as the response class and PayDetailItem as the row item.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeeunemployment;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeunemployment.PayDetailItem;

public class EUPayDetailFragment extends DetailListBaseFragment<PayDetailItem.PayDetailBean,
        PayDetailItem.PayDetailData, PayDetailItem> {
    @Override
    protected Class<PayDetailItem> getItemClass() {
        return PayDetailItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        BusinessRequests.queryEmpLostPayDetail(activity, false, page, per_page, start_date, end_date, listener);
    }

    @Override
    protected Class<PayDetailItem.PayDetailBean> getResponseClass() {
        return PayDetailItem.PayDetailBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        // Returning true keeps the bottom bar, as the benefit history list does; both summary
        // lists in this package return false.
        return true;
    }

    @Override
    public String getTitle() {
        return "缴费明细";
    }
}
