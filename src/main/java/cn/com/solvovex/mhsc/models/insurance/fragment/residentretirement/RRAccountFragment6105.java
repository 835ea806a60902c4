/*
 * Fills in the 6105 variant of the paged detail list, whose requestPage takes a year but no month,
 * with the types and request for the pension benefit history. It names the item and response bean
 * classes used for parsing and turns on the bottom bar. Each page request hands its reply to the
 * caller's listener.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment.residentretirement;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.fragment.DetailListBaseFragment6105;
import cn.com.solvovex.mhsc.models.insurance.item.detail.residentretirement.PersonalAccountItem6105;

/**
 * 描述：城镇居民养老保险-待遇享受情况-领取待遇历史
 */

public class RRAccountFragment6105 extends DetailListBaseFragment6105<PersonalAccountItem6105.AccountBean,
        PersonalAccountItem6105.AccountData, PersonalAccountItem6105> {

    @Override
    protected Class<PersonalAccountItem6105> getItemClass() {
        return PersonalAccountItem6105.class;
    }

    @Override
    protected void requestPage(int page, int pageSize, String year,
                               ResponseDealer.DealResponseListener httpController) {
        // Unlike the plain account fragment, this one sends the year to the server, so changing
        // the year changes the list. The month is not part of this base class's signature at all.
        BusinessRequests.queryResidentAgedGiveHistory(activity, year,
                false, ilandView, page, pageSize, httpController);
    }

    @Override
    protected Class<PersonalAccountItem6105.AccountBean> getResponseClass() {
        return PersonalAccountItem6105.AccountBean.class;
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
