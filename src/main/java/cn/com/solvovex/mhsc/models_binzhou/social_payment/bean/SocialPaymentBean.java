/*
 * Wraps the function list under allfunlist, which is null until it is parsed or set. The setter
 * stores the given list reference as is, without copying it.
 */
package cn.com.solvovex.mhsc.models_binzhou.social_payment.bean;

import java.util.List;

/**
 * 社保缴费功能列表 (getFunctionListByParentFnid)
 */
public class SocialPaymentBean {
    private List<SocialPaymentListBean> allfunlist;

    public List<SocialPaymentListBean> getAllfunlist() {
        return allfunlist;
    }

    public void setAllfunlist(List<SocialPaymentListBean> allfunlist) {
        this.allfunlist = allfunlist;
    }
}
