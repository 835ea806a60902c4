/*
 * Pages through BusinessRequests.queryInstAgedGiveHistory with a keyword filter, a bottom bar and
 * the title 待遇享受. It extends DetailListBaseFragment6105, whose requestPage hook receives a keyword
 * rather than a date range. The item and response classes returned here must keep matching the
 * PersonalAccountItem6105 type arguments.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.departmentaged;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment6105;
import cn.com.solvovex.mhsc.models.insurance.item.detail.departmentaged.PersonalAccountItem6105;

public class DepartmentAgedTreatFragment6105 extends DetailListBaseFragment6105<PersonalAccountItem6105.AccountBean, PersonalAccountItem6105.AccountData,PersonalAccountItem6105> {
    @Override
    protected Class<PersonalAccountItem6105> getItemClass() {
        return PersonalAccountItem6105.class;
    }

    @Override
    protected void requestPage(int currentPage, int pageSize, String keyword, ResponseDealer.DealResponseListener responseListener) {
        // The keyword is passed through unchanged as the second argument, ahead of the page number
        // and size.
        BusinessRequests.queryInstAgedGiveHistory(activity, keyword, false, ilandView, currentPage, pageSize, responseListener);
    }
    @Override
    protected Class<PersonalAccountItem6105.AccountBean> getResponseClass() {
        return PersonalAccountItem6105.AccountBean.class;
    }

    @Override
    public String getTitle() {
        return "待遇享受";
    }

    @Override
    protected boolean hasBottomBar() {
        return true;
    }
}
