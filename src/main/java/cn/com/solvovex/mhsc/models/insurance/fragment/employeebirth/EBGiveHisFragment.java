/*
 * Pages through BusinessRequests.queryEmpBirthGivHistory, filtered by a date range, with a bottom
 * bar and the title 待遇享受. Each hook returns one of the GiveHistoryItem types named in the class's
 * type arguments, so getItemClass and getResponseClass must change together with those arguments.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeebirth;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeebirth.GiveHistoryItem;

public class EBGiveHisFragment extends DetailListBaseFragment<GiveHistoryItem.GiveHistoryBean,GiveHistoryItem.GiveHisData,GiveHistoryItem> {
    @Override
    protected Class<GiveHistoryItem> getItemClass() {
        return GiveHistoryItem.class;
    }

    @Override
    protected void requestPage(int currentPage, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener responseListener) {
        // Unlike the summary fragments, this one forwards both startDate and endDate from the base
        // class, along with the page number and size.
        BusinessRequests.queryEmpBirthGivHistory(activity,false,currentPage,pageSize,startDate,endDate,responseListener);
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
