/*
 * Moves a server-driven business flow to its next screen. processOnly asks the server for the
 * flow's current node and checks that it still equals the node the caller expects. By the node
 * type it then either passes the server-named UI class to dispatchPage or, at the end node,
 * records the node on the calling activity and finishes it. dispatchPage opens that class by
 * reflection, as an Activity with piid, tpid and deal extras, or as a BankBaseFragment placed in
 * R.id.llayout_container. completeTask and getCurrentTpid post to the mhssUrl server and pass
 * replies to HttpCallbacks.
 */
package cn.com.solvovex.mhsc.flow.handler;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.ThridLoginActivity;
import cn.com.solvovex.mhsc.manager.SecureFlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BankFlowHandler {
    private static String TAG = "Debug_"+SecureFlowManager.class.getSimpleName();
    private BaseActivity activity;
    /**
     * Each call to create overwrites this with a new handler bound to the given activity.
     */
    private static BankFlowHandler instance;
    /**
     * tpid and piid are written by dispatchPage just before startActivityByName reads them as
     * intent extras.
     */
    private String tpid;
    private String piid;

    private BankFlowHandler(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * name must be a fully qualified class name for Class.forName; every started activity gets
     * piid, tpid and deal = 2.
     */
    private void startActivityByName(String name) {
        try {
            Class<?> activityClass = Class.forName(name);
            Intent intent = new Intent(activity, activityClass);
            intent.putExtra("piid", piid);
            intent.putExtra("tpid", tpid);
            intent.putExtra("deal", 2);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, "反射调用Activity异常:" + e);
        }
    }

    public static BankFlowHandler create(BaseActivity activity) {
        instance = new BankFlowHandler(activity);
        return instance;
    }


    private void showFragment(String showInfo, String tpid, String piid, String type, String message) {
        // A null or empty class name stops here with a toast before any reflection.
        if (showInfo == null || showInfo.equals("")) {
            ToastUtils.getInstance(activity).show("打开页面失败");
            return;
        }
        LogUtils.log(TAG, "showInfo:" + message);
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // The class needs a public no-argument constructor and must extend BankBaseFragment;
            // otherwise the exception is caught below and nothing is shown.
            BankBaseFragment fragment = (BankBaseFragment) Class.forName(showInfo).newInstance();
            // A null piid, tpid or type becomes "", so the fragment never gets null for these; a
            // null message leaves the fragment's own value.
            if (piid != null) {
                fragment.piid = piid;
            } else {
                fragment.piid = "";
            }
            if (tpid != null) {
                fragment.tpid = tpid;
            } else {
                fragment.tpid = "";
            }
            if (type != null) {
                fragment.type = type;
            } else {
                fragment.type = "";
            }
            if (message != null) {
                fragment.message = message;
            }

            if (fragment != null) {
                // replace removes whatever fragment is in the container, so the host activity's
                // layout must contain llayout_container.
                ft.replace(R.id.llayout_container, fragment);
                ft.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, "Exception:" + e);
        }

    }

    /**
     * @param piid     业务流程实例编号
     * @param curTpid  当前环节id
     * @param flowPath 提交方式
     */
    public void completeTask(String piid, String curTpid, String flowPath, HttpCallbacks.ResultCallback resultCallback) {
        String p = BaseApplication.mhssUrl + "secure/businessHandle/completeTask";
        Map<String, String> params = new HashMap<>();
        // Server parameter names are lower case: curTpid is sent as curtpid and flowPath as
        // flowpath.
        params.put("piid", piid);
        params.put("curtpid", curTpid);
        params.put("flowpath", flowPath);
        HttpClient.getInstance(activity).post(activity, false, p, params, new HttpClient.HttpCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception error, int id) {
                // Only onError and onSuccess forward to resultCallback, through HttpCallbacks.
                HttpCallbacks.handleError(activity, call, error, resultCallback);
            }

            @Override
            public void onLoginInvalid() {
                Response res = new Response();
                res.setErrorCode("8888");
                res.setErrorText("请重新登录");
            }

            @Override
            public void onSuccess(String content) {
                HttpCallbacks.handleResponse(activity, content, resultCallback);
            }
        });
    }


    /**
     * tpid是后台决定，则需要请求后台接口，并根据返回的数据来进入不同的activity或者
     * 显示不同的fragment,
     */
    public void processOnly(final String piid, final String tpidReq) {
        LogUtils.log(TAG, "doProcessOnly:" + piid + "|" + tpidReq + "|" + "response:");

        getCurrentTpid(piid,new HttpCallbacks.ResultCallback() {
            @Override
            public void onResult(Response response, String json) {
                // Goes on only when errorCode is exactly "0"; a null response or any other code
                // returns silently.
                if (response == null || response.getErrorCode() == null || !response.getErrorCode().equals("0")) {
                    return;
                }
                BankBean bankBean = new Gson().fromJson(json, BankBean.class);
                BankBase data = bankBean.getData();
                String currentPiid = data.getPiid();
                String tpid = data.getTpid();
                String type = bankBean.getData().getType();
                Logger.log(TAG, "doProcess:piid:" + currentPiid + ":tpid:" + data.getTpid());
                // Stale-node check: with tpidReq "t2", a reply with tpid "t2" continues, while
                // "t3" or a null tpid goes to the toast below.
                if (tpid != null && tpid.equals(tpidReq)) {
                    if (type != null && (type.equals("aut") || type.equals("ibankaut"))) {
                        // aut and ibankaut show the server's autwaitsm text, and ut shows a fixed
                        // loading text; both pass the caller's piid, not currentPiid.
                        dispatchPage(data.getAndroiduiclass(), data.getTpid(), piid, type, data.getAutwaitsm());
                    } else if (type != null && type.equals("ut")) {
                        dispatchPage(data.getAndroiduiclass(), data.getTpid(), piid, type, "加载中....");
                    } else if (type != null && type.equals("end")) {
                        if (activity != null) {
                            // The end node's tpid is stored in a static field of the matching
                            // login, registration or recovery activity; any other activity is just
                            // finished.
                            if (activity instanceof ThridLoginActivity){
                                ThridLoginActivity.tpid = data.getTpid();
                            } else if (activity instanceof  RegActivity){
                                RegActivity.tpid = data.getTpid();
                            } else if (activity instanceof  GetBackActivity){
                                GetBackActivity.tpid = data.getTpid();
                            }
                            Logger.log(TAG, "activity:" + String.valueOf(activity));
                            activity.finish();
                        }
                    }
                } else {
                    ToastUtils.getInstance(activity).show("该环节已被提交，无法继续操作！");
                }
            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 获取流程的正在运转的tpid
     *
     * @param piid
     */
    public void getCurrentTpid(String piid, HttpCallbacks.ResultCallback resultCallback) {

        // Same POST pattern as completeTask, sending only piid; processOnly reads the reply as a
        // BankBean.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/getCurrentTpid";
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        HttpClient.getInstance(activity).post(activity, false, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String content) {
                HttpCallbacks.handleResponse(activity, content, resultCallback);
            }

            @Override
            public void onError(Call call, Exception error, int id) {
                HttpCallbacks.handleError(activity, call, error, resultCallback);
            }

            @Override
            public void onLoginInvalid() {
                Response res = new Response();
                res.setErrorCode("8888");
                res.setErrorText("请重新登录");
            }

            @Override
            public void onCancel() {

            }
        });

    }


    /**
     * @param androidUiClass 即将要跳转的对象
     * @param tpid           流程流转节点id
     * @param piid           流程流转 id
     * @param type           处理流转的类型
     * @param message        传给页面的提示消息
     */
    public void dispatchPage(String androidUiClass, String tpid, String piid, String type, String message) {

        LogUtils.log(TAG, "BankBase:" + tpid + "|" + piid + "|" + message);
        // The Activity check runs first, so a name containing both words is started as an
        // activity; for example "a.PayActivity" is started, "a.PayFragment" is shown as a
        // fragment.
        if (androidUiClass != null && androidUiClass.contains("Activity")) {//判断是Activity类型
            // Fields must be set before startActivityByName because it reads them, and type and
            // message are not passed on this route.
            this.piid = piid;
            this.tpid = tpid;
            startActivityByName(androidUiClass);
        } else if (androidUiClass != null && androidUiClass.contains("Fragment")) { //判断是Fragment类型
            showFragment(androidUiClass, tpid, piid, type, message);
        } else {
            // Reached when androidUiClass is null or contains neither word.
            ToastUtils.getInstance(activity).show("获取页面失败，请检查服务端配置数据");
        }


    }



}
