/*
 * Lists PP pay summary records page by page through DetailListBaseFragment with the professional
 * pension summary item and bean types. It does not override hasBottomBar, so whatever the base
 * class returns by default applies.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.professionalpension;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.professionalpension.PaySummaryItem;

/**
 * 缴费汇总
 */
public class PPPaySummaryFragment extends DetailListBaseFragment<PaySummaryItem.PaySummaryBean, PaySummaryItem.PaySummaryData, PaySummaryItem> {

    @Override
    protected Class<PaySummaryItem> getItemClass() {
        return PaySummaryItem.class;
    }

    // 专业养老
    @Override
    protected void requestPage(int pageNo, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener listener) {
        // Unlike the OF pay summary, this request does pass the date range, placed in front of the
        // page values.
        BusinessRequests.queryZynjDetail(activity, false, startDate, endDate, pageNo, pageSize, listener);
    }

    @Override
    protected Class<PaySummaryItem.PaySummaryBean> getResponseClass() {
        return PaySummaryItem.PaySummaryBean.class;
    }

    // 专业养老缴费汇总
    @Override
    public String getTitle() {
        return "缴费汇总";
    }
}
