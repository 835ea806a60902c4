/*
 * Paged list of trade details for one card. requestData sends the card number, start offset and
 * page size to BusinessRequests.queryCardScriptItems, and the replies are parsed as
 * SiTradeDetailResponse into SiCardTradeDetailItem rows.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.fragment;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.base.view.baselistfragment.BaseListFragment;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.bean.SiTradeDetailBean;
import cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.bean.SiTradeDetailResponse;
import cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.item.SiCardTradeDetailItem;

public class SiCardTradeDetailFragment extends BaseListFragment<SiTradeDetailResponse, SiTradeDetailBean, SiCardTradeDetailItem> {
    /**
     * Set through setCardNo; if it is not set before the first page is requested, the query
     * carries null.
     */
    private String cardNo;

    /**
     * Taps on rows are ignored.
     */
    @Override
    public void onItemCLick(SiCardTradeDetailItem item, int position) {
    }

    @Override
    protected Class<SiCardTradeDetailItem> getItemClass() {
        return SiCardTradeDetailItem.class;
    }

    @Override
    protected void requestData(int start, int pageSize, int pageNum, ResponseDealer.DealResponseListener listener) {
        // Unlike the record list, no page number is sent, only the offset and the size as strings.
        BusinessRequests.queryCardScriptItems(activity, false, cardNo, start + "", pageSize + "", listener);
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    protected Class<SiTradeDetailResponse> getResponseClass() {
        return SiTradeDetailResponse.class;
    }
}
