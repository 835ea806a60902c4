/*
 * Lists resident medical pay history page by page through DetailListBaseFragment, using
 * PayHistoryItem for rows and PayHistoryBean for the response.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.residentmedical;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.residentmedical.PayHistoryItem;

/**
 * 缴费历史
 */
public class RMPayHisFragment extends DetailListBaseFragment<PayHistoryItem.PayHistoryBean, PayHistoryItem.PayHisData, PayHistoryItem> {
    @Override
    protected Class<PayHistoryItem> getItemClass() {
        return PayHistoryItem.class;
    }

    // 居民医保缴费历史
    @Override
    protected void requestPage(int pageNo, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener listener) {
        // Passes ilandView along with the page number and size. The start and end dates given to
        // this method are not sent.
        BusinessRequests.queryResidentMedicalPayHistory(activity, false, ilandView, pageNo, pageSize, listener);
    }

    @Override
    protected Class<PayHistoryItem.PayHistoryBean> getResponseClass() {
        return PayHistoryItem.PayHistoryBean.class;
    }

    /**
     * Returns false, so this list is declared without a bottom bar.
     */
    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    public String getTitle() {
        return "缴费历史";
    }
}
