/*
 * Shows a paged list of unemployment-insurance benefit history by overriding the hooks of
 * DetailListBaseFragment. It names GiveHistoryItem as the row class and GiveHistoryBean as the
 * response class, fetches each page through BusinessRequests.queryEmpLostGiveHistory, keeps the
 * bottom bar and supplies the tab title.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeeunemployment;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeharm.GiveHistoryItem;

public class EUGiveHisFragment extends DetailListBaseFragment<GiveHistoryItem.GiveHistoryBean,
        GiveHistoryItem.GiveHisData, GiveHistoryItem> {
    @Override
    protected Class<GiveHistoryItem> getItemClass() {
        return GiveHistoryItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        // The page, page size, start date and end date are passed through unchanged, so this list
        // follows whatever range the caller of requestPage supplies.
        BusinessRequests.queryEmpLostGiveHistory(activity, false, page, per_page, start_date, end_date, listener);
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
