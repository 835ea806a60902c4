/*
 * Lists PP pay detail records page by page through DetailListBaseFragment. It sends the paging
 * values and the date range to BusinessRequests.queryZynjDetail and marks the list as having a
 * bottom bar.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.professionalpension;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.professionalpension.PayDetailItem;

public class PPPayDetailFragment extends DetailListBaseFragment<PayDetailItem.PayDetailBean, PayDetailItem.PayDetailData, PayDetailItem> {
    @Override
    protected Class<PayDetailItem> getItemClass() {
        return PayDetailItem.class;
    }

    // 专业养老
    @Override
    protected void requestPage(int pageNo, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener listener) {
        // The start and end date come before the page number and page size here, the reverse of
        // the OF requests, so keep this order when editing the call.
        BusinessRequests.queryZynjDetail(activity, false, startDate, endDate, pageNo, pageSize, listener);
    }

    @Override
    protected Class<PayDetailItem.PayDetailBean> getResponseClass() {
        return PayDetailItem.PayDetailBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    //  专业养老缴费明细
    @Override
    public String getTitle() {
        return "缴费明细";
    }
}
