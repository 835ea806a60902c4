/*
 * Connects the generic paged detail list to the resident pension benefit history query. It names
 * the item and response bean classes used to parse each reply, shows the bottom bar and sets the
 * toolbar title. A page request sends the year and month it receives, and the reply goes to the
 * caller's listener.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.residentretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.residentretirement.GiveHistoryItem;

/**
 * 描述：城镇居民养老保险-待遇享受情况-领取待遇历史
 */

public class RRGiveHisFragment extends DetailListBaseFragment<GiveHistoryItem.GiveHistoryBean,
        GiveHistoryItem.GiveHisData, GiveHistoryItem> {

    @Override
    protected Class<GiveHistoryItem> getItemClass() {
        return GiveHistoryItem.class;
    }

    @Override
    protected void requestPage(int page, int pageSize, String year, String month,
                               ResponseDealer.DealResponseListener httpController) {
        // Besides the year and month arguments, this also sends the inherited selectedYear field.
        // No ilandView is passed here, unlike the payment and account fragments.
        BusinessRequests.queryJmagedGivHis(activity, false, page, pageSize, year, month,
                selectedYear, httpController);
    }

    @Override
    protected Class<GiveHistoryItem.GiveHistoryBean> getResponseClass() {
        return GiveHistoryItem.GiveHistoryBean.class;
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
