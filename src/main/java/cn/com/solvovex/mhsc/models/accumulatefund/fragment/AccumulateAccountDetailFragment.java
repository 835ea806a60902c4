/*
 * Sets up the generic paged list screen for fund account detail rows. It hands the base the item
 * and response classes to use and fetches one page of details for a given year. Pull-down refresh,
 * pull-up loading and the bottom bar are all turned on, and row taps do nothing.
 */
package cn.com.solvovex.mhsc.models.accumulatefund.fragment;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.base.view.baselistfragment.BaseListFragment;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.accumulatefund.bean.AccumulateAccountDetailBean;
import cn.com.solvovex.mhsc.models.accumulatefund.item.AccumulateAccountDetailItem;

public class AccumulateAccountDetailFragment extends BaseListFragment<AccumulateAccountDetailBean, AccumulateAccountDetailItem.AccountDetail, AccumulateAccountDetailItem> {

    @Override
    protected Class<AccumulateAccountDetailItem> getItemClass() {
        return AccumulateAccountDetailItem.class;
    }

    @Override
    protected void requestData(int pageSize, int pageNo, int year, ResponseDealer.DealResponseListener responseListener) {

        // The base's paging values are passed on in the order year, pageSize, pageNo, which
        // differs from this method's own parameter order.
        BusinessRequests.queryHousingProvidentFundDetl(activity, false, year, pageSize, pageNo, responseListener);
    }

    @Override
    protected Class<AccumulateAccountDetailBean> getResponseClass() {
        return AccumulateAccountDetailBean.class;
    }

    @Override
    protected boolean isPullDownEnabled() {
        return true;
    }

    @Override
    protected boolean isPullUpEnabled() {
        return true;
    }

    @Override
    protected boolean isBottomBarEnabled() {
        return true;
    }

    /**
     * The body is empty, so tapping a row has no effect.
     */
    @Override
    public void onItemCLick(AccumulateAccountDetailItem item, int position) {

    }
}
