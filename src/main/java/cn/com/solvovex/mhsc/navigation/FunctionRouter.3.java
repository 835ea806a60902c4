package cn.com.solvovex.mhsc.navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model_jinan.activity.JiNanFuncListActivity;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackResultBean;
import cn.com.solvovex.mhsc.models.ecardflow.ECardStartFlow;
import cn.com.solvovex.mhsc.models.employment_policy.activity.EmploymentpPolicyActivity;
import cn.com.solvovex.mhsc.models.government_through.activity.GovernmentThroughActivity;
import cn.com.solvovex.mhsc.models.jn_jmjf.PaymentListActivity;
import cn.com.solvovex.mhsc.models.seg.SegActivity;
import cn.com.solvovex.mhsc.models.social_security.activity.SocialSecurityActivity;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ecard_face_validate.EcardFaceValidator;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.BuildingActivity;
import cn.com.solvovex.mhsc.view.activity.EasyPeopleActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import java.util.List;

/**
 * Maps function ids and segment ids to screens. activity must be set before any method is called,
 * and ConstantRuningFunction.allfunctionList must already be filled, or nothing is found.
 */
public class FunctionRouter {

    public static FunctionRouter instance;

    public String logTag = "Debug_" + FunctionRouter.class.getSimpleName();
    public BaseActivity activity;

    /**
     * 启动段。如果段内只有一个功能，则直接跳转至该功能的界面；
     * 否则，跳转至该段对应的界面
     */
    public void startSegment(String segId) {
        Logger.debug(logTag,"segmentStartOneOrOther");
        if (StringUtils.isEmpty(segId))
            return;

        // No break, so every group whose segid matches is handled, and each can start its own
        // screen.
        for (int j = 0; j < ConstantRuningFunction.allfunctionList.size(); j++) {
            AllFunction allfun = ConstantRuningFunction.allfunctionList.get(j);
            LogUtils.debug(logTag,"initGrid:allFunction:"+allfun);
            if (allfun.getSegid() != null && segId.equals(allfun.getSegid())) {
                List<Commonfunction> segment = allfun.getSegment();
                LogUtils.debug(logTag,"initGrid:allFunction:S004:"+segment.size());
                // Segments with more than one function open a screen chosen by segment id. An
                // empty segment opens nothing.
                if (segment != null && segment.size()>1) {
                    // 段ID对应的界面编号
                    int num = 1;
                    // Maps the segment id to a screen number. "S005" keeps the default 1. Unknown
                    // ids get -1, which opens nothing.
                    switch (segId) {
                        case "3706F03001":
                            num = 5;
                            break;
                        case "3706F04001":
                            num = 6;
                            break;
                        case "3706F05001":
                            num = 7;
                            break;
                        case "3706F06001":
                            num = 8;
                            break;
                        case "S004":
                            num = 0;
                            break;
                        case "S005":
                            break;
                        case "S006":
                            num = 2;
                            break;
                        case "S007":
                            num = 4;
                            break;
                        case "3701S012":
                            num = 11;
                            break;
                        case "3701S013":
                            num = 10;
                            break;
                        case "3701S015":
                            num = 9;
                            break;
                        case "3716S014":
                            num = 3;
                            break;
                        default:
                            num = -1;
                            break;
                    }
                    switch (num) {
                        case 0:
                            Intent socialSecurityIntent = new Intent(activity, SocialSecurityActivity.class);
                            activity.startActivity(socialSecurityIntent);
                            break;

                        case 1:
                            Intent employmentIntent = new Intent(activity, EmploymentpPolicyActivity.class);
                            activity.startActivity(employmentIntent);
                            break;

                        case 2:
                            Intent easyIntent = new Intent(activity, EasyPeopleActivity.class);
                            activity.startActivity(easyIntent);
                            break;

                        // Numbers 2 and 3 open the same screen.
                        case 3:
                            Intent easyPeopleIntent = new Intent(activity, EasyPeopleActivity.class);
                            activity.startActivity(easyPeopleIntent);
                            break;

                        case 4:

                            Intent govIntent = new Intent(activity, GovernmentThroughActivity.class);
                            activity.startActivity(govIntent);

                            break;

                        case 5:
                            // Numbers 5 to 8 pass the segment id under the key "segId". Numbers 9
                            // to 11 use "segid", so the receiving screens read different keys.
                            Intent intentBNNCTN = new Intent(activity, SegActivity.class);
                            intentBNNCTN.putExtra("segId","3706F03001");
                            activity.startActivity(intentBNNCTN);
                            break;

                        case 6:
                            Intent intentJNQT = new Intent(activity, SegActivity.class);
                            intentJNQT.putExtra("segId","3706F04001");
                            activity.startActivity(intentJNQT);
                            break;

                        case 7:
                            Intent intentYDSH = new Intent(activity, SegActivity.class);
                            intentYDSH.putExtra("segId","3706F05001");
                            activity.startActivity(intentYDSH);
                            break;

                        case 8:
                            Intent intentHZSF = new Intent(activity, SegActivity.class);
                            intentHZSF.putExtra("segId","3706F06001");
                            activity.startActivity(intentHZSF);
                            break;

                        case 9://企业服务
                            activity.startActivity(new Intent(activity,JiNanFuncListActivity.class)
                                    .putExtra("segid",segId)
                                    .putExtra("title","企业服务"));
                            break;
                        case 10:
                            activity.startActivity(new Intent(activity,JiNanFuncListActivity.class)
                                    .putExtra("segid",segId)
                                    .putExtra("title","社保卡应用"));
                            break;
                        case 11:
                            activity.startActivity(new Intent(activity, PaymentListActivity.class).putExtra("title","居民缴费").putExtra("segid",segId));
                            break;
                        default:
                            break;
                    }

                }else if(segment != null && segment.size()==1){//当段中只有一个功能时
                    // This segment opens its list screen even with one function, the same as
                    // number 10 above.
                    if("3701S013".equals(segId)){//社保卡应用模块跳转

                        activity.startActivity(new Intent(activity, JiNanFuncListActivity.class)
                                .putExtra("segid", segId)
                                .putExtra("title", "社保卡应用"));
                    }else if("3701S016".equals(segId)){

                        // The e-card flow starts only for a logged-in user. Otherwise the login
                        // screen opens and the flow is not resumed.
                        if(UserManager.getInstance().isLogin()) {
                            new ECardStartFlow(activity).start();

                        }else{
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        }
                    }
                    else{
                        //直接跳转至该功能的界面
                        Commonfunction function = segment.get(0);
                        // A function with a null id is skipped silently.
                        if (null != function && null != function.getId()) {
                            String id = function.getId();
                            // false skips the login and city checks in openFunction.
                            openFunction(id, false);
                        }
                    }
                }

            }
        }
    }

    /**
     * Sets the "type" and "title" extras on the given intent and returns that same intent. A null
     * or unknown type still puts both extras, with title null.
     */
    public Intent putTypeAndTitle(Intent intent,String type1){
        String max = null;
        String min = null;
        String title = null;
        LogUtils.debug(logTag, "max+min+type1:" + max + "|" + min + "|" + type1);
        if (type1 != null) {
                switch (type1) {
                    case "101":
                        title = "我的养老";
                        break;
                    case "201":
                        title = "我的失业";
                        break;
                    case "301":
                        title = "我的医疗";
                        break;
                    case "401":
                        title = "我的工伤";
                        break;
                    case "501":
                        title = "我的生育";
                        break;
                    // "601" and "701" share one title.
                    case "601":
                    case "701":
                        title = "居民养老";
                        break;
                    case "801":
                            intent.putExtra("rydjid", max);
                            LogUtils.debug(logTag, "rydjid:" + max);
                            title = "居民医疗";
                        break;
                    default:
                        break;
                }
        }

        intent.putExtra("type", type1);
        intent.putExtra("title", title);
        return intent;
    }
    /**
     * Called once identity verification succeeds, and only then is the function launched.
     */
    public interface SuccessCallback {
        void success();
    }

}
