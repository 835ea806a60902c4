/*
 * Pages through payment detail rows from BusinessRequests.queryEmpBirthPayMx, with a bottom bar
 * and the title 缴费明细. The item and response classes returned by the hooks match the PayDetailItem
 * type arguments.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.employeebirth;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeebirth.PayDetailItem;

public class EBPayDetailFragment extends DetailListBaseFragment<PayDetailItem.PayDetailBean, PayDetailItem.PayDetailData,PayDetailItem> {
    @Override
    protected Class<PayDetailItem> getItemClass() {
        return PayDetailItem.class;
    }

    @Override
    protected void requestPage(int currentPage, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener responseListener) {
        // The base class's date range is forwarded unchanged with the page number and size, so the
        // list follows whatever range the page applies.
        BusinessRequests.queryEmpBirthPayMx(activity,false,currentPage,pageSize,startDate,endDate,responseListener);
    }

    @Override
    protected Class<PayDetailItem.PayDetailBean> getResponseClass() {
        return PayDetailItem.PayDetailBean.class;
    }

    @Override
    public String getTitle() {
        return "缴费明细";
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }
}
