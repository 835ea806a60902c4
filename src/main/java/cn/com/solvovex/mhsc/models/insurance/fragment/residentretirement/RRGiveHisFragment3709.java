/*
 * Same wiring as the plain benefit history fragment, but it parses replies into the 3709 item and
 * bean classes. Pages come from the same benefit history query, with the bottom bar shown and the
 * same title. A change to the query's parameters therefore affects both fragments, while changes
 * to the response shape only concern the 3709 classes.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.residentretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.residentretirement.GiveHistoryItem3709;

/**
 * 描述：城镇居民养老保险-待遇享受情况-领取待遇历史
 */

public class RRGiveHisFragment3709 extends DetailListBaseFragment<GiveHistoryItem3709.GiveHistoryBean,
        GiveHistoryItem3709.GiveHistoryData, GiveHistoryItem3709> {

    @Override
    protected Class<GiveHistoryItem3709> getItemClass() {
        return GiveHistoryItem3709.class;
    }

    @Override
    protected void requestPage(int page, int pageSize, String year, String month,
                               ResponseDealer.DealResponseListener httpController) {
        // The request is the same call, with the same arguments, as in the plain benefit history
        // fragment. Only the class used to parse the reply differs.
        BusinessRequests.queryJmagedGivHis(activity, false, page, pageSize, year, month,
                selectedYear, httpController);
    }

    @Override
    protected Class<GiveHistoryItem3709.GiveHistoryBean> getResponseClass() {
        return GiveHistoryItem3709.GiveHistoryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    @Override
    public String getTitle() {
        return "待遇享受";
    }
}
