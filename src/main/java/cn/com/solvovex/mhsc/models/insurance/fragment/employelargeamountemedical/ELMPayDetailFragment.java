/*
 * Pages through large-amount medical insurance payment details on DetailListBaseFragment. Each
 * page is requested through queryEmpMedi303PayDetails with the caller's page, page size and date
 * range. The rows are ELMPayDetailItem and the responses are its PayDetailBean, with the bottom
 * bar shown.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employelargeamountemedical;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeelargeamountmedical.ELMPayDetailItem;

public class ELMPayDetailFragment extends DetailListBaseFragment<ELMPayDetailItem.PayDetailBean,
        ELMPayDetailItem.PayDetailData, ELMPayDetailItem> {
    @Override
    protected Class<ELMPayDetailItem> getItemClass() {
        return ELMPayDetailItem.class;
    }

    @Override
    protected void requestPage(int page, int per_page, String start_date, String end_date,
                               ResponseDealer.DealResponseListener listener) {
        // Unlike the summary lists for this insurance, this request does forward start_date and
        // end_date, so a changed range changes the rows.
        BusinessRequests.queryEmpMedi303PayDetails(activity, false, page, per_page, start_date, end_date, listener);
    }

    @Override
    protected Class<ELMPayDetailItem.PayDetailBean> getResponseClass() {
        return ELMPayDetailItem.PayDetailBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    @Override
    public String getTitle() {
        return "缴费明细";
    }
}
