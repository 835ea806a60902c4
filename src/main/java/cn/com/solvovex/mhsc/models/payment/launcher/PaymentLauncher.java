/*
 * Starts a server-side payment flow and opens the screen the server assigns to its current step.
 * start checks login, maps the type to a flow id with getProcessId and posts doNewProcess. On
 * success it stores piid and tpid, and openCurrentStep then posts getCurrentTpid and opens the
 * named activity class with the flow ids as extras. One static instance is kept per activity, so
 * piid and tpid last between calls until prepare clears them or another activity takes over.
 */
package cn.com.solvovex.mhsc.models.payment.launcher;

import android.content.Intent;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

import com.google.gson.Gson;
import com.solvovex.framework.util.DataObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 缴费入口：按缴费类别启动服务端的缴费流程（pdid 为该类别的流程编号），
 * 取得流程实例 piid 与当前环节 tpid 后，打开服务端为该环节指定的界面。需要登录。
 */
public class PaymentLauncher {
    /**
     * Reused while calls come from the same activity. Any other activity replaces it and so drops
     * the stored piid and tpid.
     */
    private static PaymentLauncher instance;

    private BaseActivity activity;
    /** 正在进行的缴费流程实例 */
    private String piid;
    /** 正在进行的缴费流程的当前环节 */
    private String tpid;

    private PaymentLauncher(BaseActivity activity) {
        this.activity = activity;
    }

    public static PaymentLauncher getInstance(BaseActivity activity) {
        // Activities are compared by identity, so a recreated activity gets a fresh launcher.
        if (instance == null || instance.activity != activity) {
            instance = new PaymentLauncher(activity);
        }
        return instance;
    }

    public static PaymentLauncher create(BaseActivity activity) {
        return getInstance(activity);
    }

    public cn.com.solvovex.mhsc.models.bank.operation.BankFlowController getBankFlow() {
        return getFlowController();
    }

    /** 推进本界面上流程环节的控制器 */
    public cn.com.solvovex.mhsc.models.bank.operation.BankFlowController getFlowController() {
        return cn.com.solvovex.mhsc.models.bank.operation.BankFlowController.getInstance(activity);
    }

    /**
     * 打开缴费功能
     *
     * @param type  缴费类别，如 1 居民养老缴费、2 居民医疗缴费、4 29号文补缴
     * @param title 功能名称
     */
    public static void launch(BaseActivity activity, int type, String title) {
        // Starts with empty flow variables and no callback, so the outcome shows only through
        // toasts and the opened screen.
        getInstance(activity).start(type, title, new DataObject(), null);
    }

    /**
     * 为选定的人员缴费
     *
     * @param personId   缴费人员编号（身份证号）
     * @param personName 缴费人员姓名
     * @param callback   缴费流程启动后 onSuccess（流程实例 piid），失败时 onFailure（提示文字）；可为 null
     */
    public static void launch(BaseActivity activity, String personId, String personName, int type, PersonCallback callback) {
        DataObject vars = new DataObject();
        vars.put("sfzhm", personId);
        vars.put("xm", personName);
        // The title is null here, so the step screen receives a null "title" extra.
        getInstance(activity).start(type, null, vars, callback);
    }

    public static void startPayment(BaseActivity activity, int type, String title) {
        launch(activity, type, title);
    }

    /**
     * 功能路由按模块编号打开缴费模块
     */
    public static void startModule(BaseActivity activity, int requestCode, String moduleName) {
        // requestCode is used as the payment type, so it must be one of the numbers getProcessId
        // knows.
        launch(activity, requestCode, moduleName);
    }

    /**
     * 首页打开时调用：丢弃上一次没有走完的缴费流程，下次缴费重新开始
     */
    public void prepare() {
        piid = null;
        tpid = null;
    }

    private void start(int type, final String title, DataObject vars, final PersonCallback callback) {
        // Login is checked before anything else. When the user is logged out, only the login
        // screen opens and the callback is never called.
        if (!UserManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        String pdid = getProcessId(type);
        // An unknown type shows a toast and returns without calling the callback or touching piid
        // and tpid.
        if (pdid == null) {
            ToastUtils.show(activity, "暂不支持该缴费业务");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pdid", pdid);
        params.put("varjson", vars.toJSON());
        post(BaseApplication.mhssUrl + "secure/businessHandle/doNewProcess", params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                // The body is parsed as BankBean, and a reply without data is treated as a failed
                // start.
                BankBase data = new Gson().fromJson(body, BankBean.class).getData();
                if (data == null) {
                    ToastUtils.show(activity, "启动缴费业务失败");
                    if (callback != null) {
                        callback.onFailure("启动缴费业务失败");
                    }
                    return;
                }
                // Both ids are stored before openCurrentStep, which reads piid from the field.
                // tpid is overwritten again there by the step query.
                piid = data.getPiid();
                tpid = data.getTpid();
                if (callback != null) {
                    // The callback hears of success, with the new piid, before the step screen is
                    // requested.
                    callback.onSuccess(piid);
                }
                openCurrentStep(title);
            }

            @Override
            public void onFailure(Response response) {
                if (callback != null) {
                    // Without a callback, a failed start gets no further handling here.
                    callback.onFailure(response.getErrorText());
                }
            }
        });
    }

    /**
     * 查询流程的当前环节，打开该环节的界面
     */
    private void openCurrentStep(final String title) {
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        post(BaseApplication.mhssUrl + "secure/businessHandle/getCurrentTpid", params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                BankBase data = new Gson().fromJson(body, BankBean.class).getData();
                // A missing class name and a class that cannot be loaded give the same toast,
                // since neither can open a screen.
                if (data == null || data.getAndroiduiclass() == null) {
                    ToastUtils.show(activity, "获取页面失败，请检查服务端配置数据");
                    return;
                }
                tpid = data.getTpid();
                try {
                    // The server names the screen class, so a class with that full name must exist
                    // in this app.
                    Intent intent = new Intent(activity, Class.forName(data.getAndroiduiclass()));
                    intent.putExtra("piid", piid);
                    intent.putExtra("tpid", tpid);
                    intent.putExtra("deal", 2);
                    intent.putExtra("title", title);
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    ToastUtils.show(activity, "获取页面失败，请检查服务端配置数据");
                }
            }
        });
    }

    /**
     * Adapts HttpClient's raw callbacks to a ResponseCallback. Errors go through handleError and
     * bodies through handleResponse, cancel passes straight on, and finish is ignored.
     */
    private void post(String url, Map<String, String> params, final HttpCallbacks.ResponseCallback callback) {
        HttpClient.getInstance(activity).post(url, params, new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity, result, callback);
            }
        });
    }

    /**
     * 缴费类别对应的流程编号；没有对应的流程时为 null
     */
    private static String getProcessId(int type) {
        switch (type) {
            case 1:
                // Some flow ids depend on the build flavor. Type 1 gives "swjf" under weiHai and
                // "rgjf" otherwise, so under weiHai types 1 and 2 share one flow.
                return Flavor.weiHai.match() ? "swjf" : "rgjf";
            case 2:
                return Flavor.weiHai.match() ? "swjf" : "rmjf";
            case 4:
                return "zg29hwjf";
            case 5:
                return "tgryjf";
            case 6:
                return "bztgryjfaged";
            case 7:
                // Type 7 gives "dytgryjfaged" in the dongYing flavor and "dytgryjf" in all others.
                return Flavor.dongYing.match() ? "dytgryjfaged" : "dytgryjf";
            case 11:
                return "bzrgjf";
            case 12:
                return "bzrmjf";
            case 13:
                return "cxrmjf";
            case 15:
                return "rmjfbj";
            case 22:
                return "wnrmjf";
            case 23:
                return "cxrgjf";
            case 26:
                return "zbtgryjf";
            case 27:
                return "zbytgryjf";
            case 28:
                return "bztgryjf";
            case 29:
                return "zztxtgryjf";
            case 31:
                return "whtgryjf";
            default:
                // Numbers with no case, such as 3, end up here and make start show the
                // unsupported-business toast.
                return null;
        }
    }
}
