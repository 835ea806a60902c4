/*
 * Lists employee retirement treatment records with PayDetailItem6105 types. It builds on
 * DetailListBaseFragment6105, not DetailListBaseFragment. That base hands requestPage a single
 * dateRange string instead of separate begin and end months, and the string is forwarded to
 * ApiRequest.queryEmpRetireTreatment.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeeretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.ApiRequest;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment6105;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement.PayDetailItem6105;

public class ERTreatmentFragment6105 extends DetailListBaseFragment6105<PayDetailItem6105.PayDetailBean, PayDetailItem6105.PayDetailData, PayDetailItem6105> {
    @Override
    protected Class<PayDetailItem6105> getItemClass() {
        return PayDetailItem6105.class;
    }

    @Override
    protected void requestPage(int pageNumber, int pageRows, String dateRange, ResponseDealer.DealResponseListener dealResponseListener) {
        // dateRange is passed through in the form the base class builds it; nothing is split or
        // checked here.
        ApiRequest.queryEmpRetireTreatment(activity, false, pageNumber, pageRows, dateRange, dealResponseListener);
    }

    @Override
    protected Class<PayDetailItem6105.PayDetailBean> getResponseClass() {
        return PayDetailItem6105.PayDetailBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        // Returning true turns on the bottom bar for this list.
        return true;
    }

    @Override
    public String getTitle() {
        // The title matches ERGiveHisFragment's, although the two fragments call different
        // queries.
        return "待遇享受";
    }
}
