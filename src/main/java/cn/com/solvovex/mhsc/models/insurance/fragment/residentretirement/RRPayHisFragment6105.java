/*
 * Payment history wiring for the 6105 bean classes. Unlike the other payment fragments, it fetches
 * pages through the alternate payment query, with no bottom bar and the same title. Because it
 * still extends the generic base class, its requestPage receives both a year and a month, and this
 * class ignores them.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.residentretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.residentretirement.PayHistoryItem6105;

/**
 * 描述：城镇居民养老保险-缴费状态-参保缴费信息
 */
public class RRPayHisFragment6105 extends DetailListBaseFragment<PayHistoryItem6105.PayHistoryBean,
        PayHistoryItem6105.PayHisData,
        PayHistoryItem6105> {

    @Override
    protected Class<PayHistoryItem6105> getItemClass() {
        return PayHistoryItem6105.class;
    }

    @Override
    protected void requestPage(int page, int pageSize, String year, String month,
                               ResponseDealer.DealResponseListener httpController) {
        // The alternate query gets only the paging values plus the activity and ilandView. Year
        // and month are not sent.
        BusinessRequests.queryJmAgeJflsAlt(activity, false, ilandView, page, pageSize, httpController);
    }

    @Override
    protected Class<PayHistoryItem6105.PayHistoryBean> getResponseClass() {
        return PayHistoryItem6105.PayHistoryBean.class;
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
