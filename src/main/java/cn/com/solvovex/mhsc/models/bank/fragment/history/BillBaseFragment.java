/*
 * Abstract base for the bill tab fragments; each subclass must supply its tab title.
 */
package cn.com.solvovex.mhsc.models.bank.fragment.history;

import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

/**
 * 我的缴费订单中一页单据的基类：宿主界面和加载框来自 BankBaseFragment，各页给出自己的页标题。
 */
public abstract class BillBaseFragment extends BankBaseFragment {

    public abstract String getTitle();
}
