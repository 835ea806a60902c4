/*
 * Moves the client through server-side business flow nodes. doProcess asks the server for a
 * process instance's current node and checks it against the expected tpid. On a match it opens the
 * page the server names for that node, as an Activity started by reflection or a Fragment placed
 * into the container, or it finishes the activity at an end node. Separate methods post
 * completeTask, authorize and startNewProcess requests. getInstance creates a new navigator bound
 * to the given activity on every call. doProcess stores piid and tpid in fields that
 * launchActivity later reads.
 */
package cn.com.solvovex.mhsc.models.process.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.ThridLoginActivity;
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

import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 业务流程节点导航。页面的跳转，流程控件针对当前业务的某个环节进行导航使用
 */
public class ProcessNavigator {

    private static String TAG = "Debug_" + ProcessNavigator.class.getSimpleName();

    /**
     * Set only by doProcess. launchActivity reads it into intent extras, so an Activity opened
     * through openPage on an instance where doProcess never ran receives null extras.
     */
    private String tpid;
    private String piid;
    private BaseActivity activity;
    /**
     * Holds the same object as activity. It is used where a plain Context is enough, such as the
     * Toast and sendBroadcast calls.
     */
    private Context context;
    private static ProcessNavigator instance;

    private ProcessNavigator(BaseActivity activity) {
        context = activity;
        this.activity = activity;
    }


    /**
     * 打开Activity，反射工厂
     *
     * @param Act
     */
    private void launchActivity(String Act) {
        // The name must be a fully qualified class name. A lookup or start failure is caught and
        // only logged, so the caller gets no signal and no page opens.
        try {
            Class mclass = Class.forName(Act);
            Intent intent = new Intent(activity, mclass);
            intent.putExtra("piid", piid);
            intent.putExtra("tpid", tpid);
            // Every Activity opened from here receives "deal" with the value 2, alongside the
            // stored piid and tpid.
            intent.putExtra("deal", 2);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, "反射调用Activity异常:" + e);
        }
    }

    /**
     * Creates a new navigator on every call, so piid and tpid stored by doProcess on an earlier
     * instance are not carried over.
     */
    public static ProcessNavigator getInstance(BaseActivity base) {
        instance = new ProcessNavigator(base);
        return instance;
    }

    /**
     * A null or empty class name only shows a toast. Otherwise the class must load, have a public
     * no-argument constructor and be a BankBaseFragment. If not, the exception is caught and
     * logged and the container is left as it was.
     */
    private void showFragment(String Fragment, String tpid, String piid, String type, String message) {
        if (Fragment == null||Fragment.equals("")) {
            ToastUtils.getInstance(activity).show("打开页面失败");
        } else {
            LogUtils.log(TAG, "showInfo:" + message);
            try {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                BankBaseFragment fragment = (BankBaseFragment) Class.forName(Fragment).newInstance();
                // A null piid, tpid or type is replaced by an empty string, so the fragment never
                // sees null in those three fields. A null message leaves the fragment's own
                // default in place.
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
                    // Replaces whatever currently sits in R.id.llayout_container, so the host
                    // activity's layout must contain a view with that id.
                    transaction.replace(R.id.llayout_container, fragment);
                    transaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(TAG, "Exception:" + e);
            }

        }
    }


    /**
     * 流程节点向前走
     *
     * @param piid
     * @param tpid
     * @param transit
     * @param callback
     */
    public void completeTask(String piid, String tpid, String transit, final HttpCallbacks.ResponseCallback callback) {
        // Posts to mhssUrl. The node is sent under the key "curtpid" and transit under "flowpath".
        // Errors and responses reach callback through HttpCallbacks.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/completeTask";
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("piid", piid);
        paramMap.put("curtpid", tpid);
        paramMap.put("flowpath", transit);

        HttpClient client = HttpClient.getInstance(activity);
        client.post(activity, false, url, paramMap, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onLoginExpired() {
                Response apiResponse = new Response();
                apiResponse.setErrorCode("8888");
                apiResponse.setErrorText("请重新登录");
            }

            @Override
            public void onResponse(String body) {
                HttpCallbacks.handleResponse(activity, body, callback);
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 执行认证方法
     *
     * @param piid
     * @param tpid
     * @param callback
     */
    public void authorize(String piid, String tpid, final HttpCallbacks.ResponseCallback callback) {
        // Unlike completeTask, the node goes out under the key "tpid" and no flow path is sent.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/doAutMethod";
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("piid", piid);
        paramMap.put("tpid", tpid);

        HttpClient client = HttpClient.getInstance(activity);
        client.post(activity, false, url, paramMap, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onLoginExpired() {
                Response apiResponse = new Response();
                apiResponse.setErrorCode("8888");
                apiResponse.setErrorText("请重新登录");
            }

            @Override
            public void onResponse(String body) {
                HttpCallbacks.handleResponse(activity, body, callback);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 启动流程
     *
     * @param pdid
     * @param responseCallback
     */
    public void startNewProcess(String pdid, final HttpCallbacks.ResponseCallback responseCallback) {
        // Uses secureUrl rather than mhssUrl. varjson is the JSON of an empty DataObject. If
        // toJSON throws, varjson is left out and the request is still posted.
        String url = BaseApplication.secureUrl + "businessHandle/doNewProcess";
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pdid", pdid);
        try {
            paramMap.put("varjson", new DataObject().toJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient client = HttpClient.getInstance(activity);
        client.post(activity, false, url, paramMap, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                HttpCallbacks.handleError(activity, call, e, responseCallback);
            }

            @Override
            public void onLoginExpired() {
                BankBean bBean = new BankBean();
                bBean.setErrorCode("8888");
                bBean.setErrorText("请重新登录");
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, responseCallback);
            }

            @Override
            public void onCancel() {
                // Forwarded directly, so responseCallback must not be null.
                responseCallback.onCancel();
            }
        });
    }

    /**
     * The fields are stored before the request so that any Activity opened from the result carries
     * these values. When the response is null or its error code is not "0", processCallback gets
     * no call from the success branch.
     */
    public void doProcess(final String piid, final String tpid, final ProcessCallback processCallback) {
        LogUtils.log(TAG, "doProcessOnly:" + piid + "|" + tpid + "|response:");
        this.piid = piid;
        this.tpid = tpid;
        getCurrentTpid(piid, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(final Response response, String responseContent) {
                if (response != null && response.getErrorCode() != null && response.getErrorCode().equals("0")) {
                    // The raw body is parsed again into a BankBean. getData() must not be null
                    // whenever the code is "0", or the lines below throw.
                    BankBean bBean = new Gson().fromJson(responseContent, BankBean.class);
                    BankBase bankBase = bBean.getData();
                    String current_piid = bankBase.getPiid();
                    String current_tpid = bankBase.getTpid();
                    String type = bBean.getData().getType();
                    Logger.log(TAG, "doProcess:piid:" + current_piid + ":tpid:" + bankBase.getTpid());
                    // 仅当服务端当前环节与期望环节一致时才继续
                    if (current_tpid != null && current_tpid.equals(tpid)) {
                        // The caller is notified before any page opens or the activity finishes,
                        // so its handler runs while the activity is still alive.
                        processCallback.onSuccess(response, responseContent);
                        // Only "aut" and "ibankaut" pass the server's autwaitsm text as the page
                        // message. For example, type "ut" with androiduiclass "x.FooFragment" goes
                        // to openPage, takes the Fragment branch and shows the message "加载中....".
                        // Any other type gets only the onSuccess call.
                        if (type != null && (type.equals("aut") || type.equals("ibankaut"))) {
                            openPage(bankBase.getAndroiduiclass(), bankBase.getTpid(), piid, type, bankBase.getAutwaitsm());
                        } else if (type != null && type.equals("ut")) {
                            openPage(bankBase.getAndroiduiclass(), bankBase.getTpid(), piid, type, "加载中....");
                        } else if (type != null && type.equals("end")) {
                            if (activity != null) {
                                // ProcessNavigator.this.tpid equals current_tpid at this point, so
                                // the toast shows only when the server's piid is "xgmm" and the
                                // node is "xgmmend5".
                                if (current_piid.equals("xgmm") && ProcessNavigator.this.tpid.equals("xgmmend5")) {
                                    Toast.makeText(context, "修改密码成功", Toast.LENGTH_SHORT).show();
                                }
                                // The final tpid is stored in the static currentTpid of whichever
                                // of these three activity types is the host. The checks run in
                                // order, and an activity of none of these types stores nothing.
                                if (activity instanceof ThridLoginActivity) {
                                    ThridLoginActivity.currentTpid = bankBase.getTpid();
                                } else if (activity instanceof RegActivity) {
                                    RegActivity.currentTpid = bankBase.getTpid();
                                    // The broadcast goes out only when the application package
                                    // name matches this literal exactly. It carries action
                                    // "reglogin" plus piid and the final tpid, and it is sent
                                    // before the activity finishes.
                                    if (BaseApplication.getInstance().getPackageName().equals("cn.com.solvovex.mhsc_jinan")) {
                                        Intent reglogin = new Intent();
                                        reglogin.setAction("reglogin");
                                        reglogin.putExtra("piid", piid);
                                        reglogin.putExtra("tpid", bankBase.getTpid());
                                        context.sendBroadcast(reglogin);
                                    }

                                } else if (activity instanceof GetBackActivity) {
                                    GetBackActivity.currentTpid = bankBase.getTpid();
                                }
                                Logger.log(TAG, "activity:" + activity);
                                // At an end node the host activity always finishes, whatever its
                                // type.
                                activity.finish();
                            }
                        }
                    } else {
                        // On a mismatch, meaning the server has already moved past the expected
                        // node, no page opens. The caller receives onFailure with the same
                        // response that arrived as a success.
                        ToastUtils.getInstance(activity).show("该缴费环节已被提交，无法继续操作！");
                        processCallback.onFailure(response);
                    }
                }
            }

            @Override
            public void onFailure(Response response) {
                processCallback.onFailure(response);
            }

            @Override
            public void onCancel() {
                processCallback.onCancel();
            }
        });
    }

    /**
     * Posts only piid to mhssUrl. Errors, responses and cancellation all reach callback, which
     * doProcess uses to learn the server's current node.
     */
    public void getCurrentTpid(String piid, final HttpCallbacks.ResponseCallback callback) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/getCurrentTpid";
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("piid", piid);

        HttpClient client = HttpClient.getInstance(activity);
        client.post(activity, false, url, paramMap, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onLoginExpired() {
                Response apiResponse = new Response();
                apiResponse.setErrorCode("8888");
                apiResponse.setErrorText("请重新登录");
            }

            @Override
            public void onResponse(String body) {
                HttpCallbacks.handleResponse(activity, body, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }


    /**
     * 打开Activity或者Fragment
     *
     * @param className 类名
     * @param tpid      流程tpid
     * @param piid      流程piid
     * @param type      流程type
     * @param info      流程info
     */
    public void openPage(String className, String tpid, String piid, String type, String info) {
        // The page kind is chosen by substring, and "Activity" is tested first. A name such as
        // "a.ActivityFragment" therefore goes to launchActivity, and a name with neither word only
        // shows a toast.
        LogUtils.log(TAG, "BankBase:" + tpid + "|" + piid + "|" + info);
        if (className != null && className.contains("Activity")) {
            launchActivity(className);
        } else if (className != null && className.contains("Fragment")) {
            showFragment(className, tpid, piid, type, info);
        } else {
            ToastUtils.getInstance(activity).show("获取页面失败，请检查服务端配置数据");
        }
    }

    /**
     * doProcess calls onSuccess before navigating. It calls onFailure when the request fails or
     * the server's node differs from the expected tpid, and onCancel when the request is
     * cancelled.
     */
    public interface ProcessCallback {
        void onSuccess(Response response, String responseContent);

        void onFailure(Response response);

        void onCancel();
    }

}
