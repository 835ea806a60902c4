/*
 * Lists pay detail records page by page by giving DetailListBaseFragment the item class, response
 * bean class, page request and title. The request passes the page number, page size and given date
 * range unchanged to BusinessRequests.queryInstAgedPayDetail, and the list is marked as having a
 * bottom bar.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.officeretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement.PayDetailItem;

public class OFPayDetailFragment extends DetailListBaseFragment<PayDetailItem.PayDetailBean,PayDetailItem.PayDetailData,PayDetailItem> {
    @Override
    protected Class<PayDetailItem> getItemClass() {
        return PayDetailItem.class;
    }

    @Override
    protected void requestPage(int pageNo, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener listener) {
        // The argument order is page number, page size, then start and end date.
        BusinessRequests.queryInstAgedPayDetail(activity, false, pageNo, pageSize, startDate, endDate, listener);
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
