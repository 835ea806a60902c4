/*
 * Supplies certification-history rows to a paged base list. It names the item and response classes
 * and enables both pull-down refresh and pull-up paging. requestData picks the ID card number to
 * query, then passes it with the page values and listener to BusinessRequests.queryAuthHistory.
 * The build flavor decides the source of the number. zaoZhuang chooses between the logged-in
 * user's number and the sfzhm argument by cerType; heZe and deZhou take the sfzhm argument; any
 * other flavor uses the logged-in user's number.
 */
package cn.com.solvovex.mhsc.models.certificationhistory.fragment;

import android.os.Bundle;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.base.view.baselistfragment.BaseListFragment;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.certificationhistory.bean.CertificationHistoryBean;
import cn.com.solvovex.mhsc.models.certificationhistory.bean.CertificationHistoryItemBean;
import cn.com.solvovex.mhsc.models.certificationhistory.item.CertificationHistoryItem;

//认证记录列表页面
public class CertificationHistoryFragment extends BaseListFragment<CertificationHistoryBean, CertificationHistoryItemBean, CertificationHistoryItem> {

    /**
     * Tapping a row does nothing.
     */
    @Override
    public void onItemCLick(CertificationHistoryItem item, int position) {
    }

    @Override
    protected Class<CertificationHistoryItem> getItemClass() {
        return CertificationHistoryItem.class;
    }

    @Override
    protected void requestData(int page, int pageSize, int refreshType, ResponseDealer.DealResponseListener listener) {
        // idCard keeps this initial value when no branch below assigns it, and the query is still
        // sent with it.
        String idCard="";
        if (Flavor.zaoZhuang.match()){
            Bundle bundle=getArguments();
            // The zaoZhuang branch reads sfzhm and cerType from the fragment arguments: "benren"
            // queries the stored user's ID card, "taren" queries sfzhm, and any other value leaves
            // idCard unassigned.
            String sfzhm=bundle.getString("sfzhm");
            String certiType=bundle.getString("cerType");
            if(!certiType.isEmpty()&&certiType.equals("benren")){
                UserManager userManager = new UserManager(activity);
                idCard=userManager.getIdcard();
            }
            else if(!certiType.isEmpty()&&certiType.equals("taren")){
                idCard=sfzhm;
            }
        }
        else if(Flavor.heZe.match()){//菏泽
            Bundle bundle=getArguments();
             String sfzhm=bundle.getString("sfzhm");
             // sfzhm replaces idCard only when this check passes; otherwise the initial value is
             // sent.
             if(sfzhm!=null&&sfzhm!=""){
                 idCard=sfzhm;
             }
        }
        else if(Flavor.deZhou.match()){ //德州
            Bundle bundle=getArguments();
            String sfzhm=bundle.getString("sfzhm");
            if(sfzhm!=null&&sfzhm!=""){
                idCard=sfzhm;
            }
        }
        else{
            UserManager userManager = new UserManager(activity);
            idCard=userManager.getIdcard();
        }
        // page and pageSize come from the base list unchanged, so paging state lives there, not in
        // this fragment.
        BusinessRequests.queryAuthHistory(activity, page, pageSize, idCard, false, listener);
    }

    @Override
    protected Class<CertificationHistoryBean> getResponseClass() {
        return CertificationHistoryBean.class;
    }

    @Override
    protected boolean isPullDownEnabled() {
        return true; //下拉刷新
    }

    @Override
    protected boolean isPullUpEnabled() {
        return true; //分页
    }
}
