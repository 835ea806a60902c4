/*
 * Supplies the generic paged detail list with the pieces specific to the resident pension personal
 * account list. These are the item class and response bean class used to parse replies, the
 * request that fetches one page, no bottom bar, and the toolbar title. The reply of each request
 * is passed to the listener handed in by the caller.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.residentretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment;
import cn.com.solvovex.mhsc.models.insurance.item.detail.residentretirement.PersonalAccountItem;

/**
 * 描述：城镇居民养老保险-个人账户信息
 */
public class RRAccountFragment extends DetailListBaseFragment<PersonalAccountItem.AccountBean,
        PersonalAccountItem.AccountData, PersonalAccountItem> {

    @Override
    protected Class<PersonalAccountItem> getItemClass() {
        return PersonalAccountItem.class;
    }

    @Override
    protected void requestPage(int page, int pageSize, String year, String month,
                               ResponseDealer.DealResponseListener httpController) {
        // The year and month arguments are ignored, so this list never changes with a date choice.
        // Only the page, the page size and the inherited activity and ilandView fields reach the
        // query, with the constant false as the second argument.
        BusinessRequests.getResidentAgedAccount(activity, false, ilandView, page, pageSize,
                httpController);
    }

    @Override
    protected Class<PersonalAccountItem.AccountBean> getResponseClass() {
        return PersonalAccountItem.AccountBean.class;
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    public String getTitle() {
        return "个人账户";
    }
}
