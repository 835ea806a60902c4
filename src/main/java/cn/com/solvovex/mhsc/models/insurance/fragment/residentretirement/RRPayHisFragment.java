/*
 * Connects the generic paged detail list to the resident pension payment history query. It names
 * the item and response bean classes used to parse each page, hides the bottom bar and sets the
 * toolbar title. Each page reply is delivered to the caller's listener.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.residentretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.residentretirement.PayHistoryItem;

/**
 * 描述：城镇居民养老保险-缴费状态-参保缴费信息
 */
public class RRPayHisFragment extends DetailListBaseFragment<PayHistoryItem.PayHistoryBean,
        PayHistoryItem.PayHisData,
        PayHistoryItem> {

    @Override
    protected Class<PayHistoryItem> getItemClass() {
        return PayHistoryItem.class;
    }

    @Override
    protected void requestPage(int page, int pageSize, String year, String month,
                               ResponseDealer.DealResponseListener httpController) {
        // Year and month are dropped, so with no bottom bar the payment list is filtered by paging
        // alone. The activity and ilandView come from the base class.
        BusinessRequests.queryJmAgeJfls(activity, false, ilandView, page, pageSize, httpController);
    }

    @Override
    protected Class<PayHistoryItem.PayHistoryBean> getResponseClass() {
        return PayHistoryItem.PayHistoryBean.class;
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
