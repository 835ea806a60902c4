/*
 * Payment history wiring for the 3709 bean classes. It uses the same query and arguments as the
 * plain payment fragment and also has no bottom bar. Only the classes used to parse the reply
 * differ, so changing the request touches both fragments, while a change in the response format
 * belongs in the 3709 item classes.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.residentretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.residentretirement.PayHistoryItem3709;

/**
 * 描述：城镇居民养老保险-缴费状态-参保缴费信息
 */
public class RRPayHisFragment3709 extends DetailListBaseFragment<PayHistoryItem3709.PayHistoryBean,
        PayHistoryItem3709.PayHisData,
        PayHistoryItem3709> {

    @Override
    protected Class<PayHistoryItem3709> getItemClass() {
        return PayHistoryItem3709.class;
    }

    @Override
    protected void requestPage(int page, int pageSize, String year, String month,
                               ResponseDealer.DealResponseListener httpController) {
        // This is the same call as in the plain payment fragment. The year and month arguments are
        // ignored here too.
        BusinessRequests.queryJmAgeJfls(activity, false, ilandView, page, pageSize, httpController);
    }

    @Override
    protected Class<PayHistoryItem3709.PayHistoryBean> getResponseClass() {
        return PayHistoryItem3709.PayHistoryBean.class;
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
