/*
 * Lists employee medical payment details page by page through DetailListBaseFragment, using
 * PayDetailItem types for the row and response classes. The base class supplies the page, row
 * count and begin/end months. These go straight to ApiRequest.queryEmpMedicalPayDetail, so the
 * range depends on the caller rather than a stored record.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeemedical;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.ApiRequest;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical.PayDetailItem;

public class EMPayDetailFragment extends DetailListBaseFragment<PayDetailItem.PayDetailBean, PayDetailItem.PayDetailData, PayDetailItem> {
    @Override
    protected Class<PayDetailItem> getItemClass() {
        return PayDetailItem.class;
    }

    @Override
    protected void requestPage(int page, int pageRows, String beginMonth, String endMonth, ResponseDealer.DealResponseListener dealResponseListener) {
        // Every range and paging argument is forwarded unchanged, along with the listener that
        // receives the raw response.
        ApiRequest.queryEmpMedicalPayDetail(activity, false, nationView, page, pageRows, beginMonth, endMonth, dealResponseListener);
    }

    @Override
    protected Class<PayDetailItem.PayDetailBean> getResponseClass() {
        return PayDetailItem.PayDetailBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        // Returning true turns on the base class's bottom bar for this detail list.
        return true;
    }

    @Override
    public String getTitle() {
        return "缴费明细";
    }
}
