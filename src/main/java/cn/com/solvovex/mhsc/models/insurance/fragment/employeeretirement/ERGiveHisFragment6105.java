/*
 * Pages through records from ApiRequest.queryEmpAgedPayMxRecords and parses them with
 * GiveHistoryItem6105 types. It passes the base class's page number, row count and month range
 * through unchanged. Apart from those classes, the query and the title, it is set up like
 * ERGiveHisFragment.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeeretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.ApiRequest;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement.GiveHistoryItem6105;

public class ERGiveHisFragment6105 extends DetailListBaseFragment<GiveHistoryItem6105.GiveHistoryBean, GiveHistoryItem6105.GiveHisData, GiveHistoryItem6105> {
    @Override
    protected Class<GiveHistoryItem6105> getItemClass() {
        return GiveHistoryItem6105.class;
    }

    @Override
    protected void requestPage(int pageNumber, int pageRows, String beginMonth, String endMonth, ResponseDealer.DealResponseListener dealResponseListener) {
        // pageNumber plays the same role that page plays in the sibling fragments; all arguments
        // are forwarded unchanged.
        ApiRequest.queryEmpAgedPayMxRecords(activity, false, pageNumber, pageRows, beginMonth, endMonth, dealResponseListener);
    }

    @Override
    protected Class<GiveHistoryItem6105.GiveHistoryBean> getResponseClass() {
        return GiveHistoryItem6105.GiveHistoryBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        // Returning true turns on the bottom bar for this list.
        return true;
    }

    @Override
    public String getTitle() {
        // The title differs from ERGiveHisFragment's even though the class names match apart from
        // the suffix.
        return "缴费历史";
    }
}
