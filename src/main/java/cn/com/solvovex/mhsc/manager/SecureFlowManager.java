/*
 * Starts and advances server-side process instances for one host activity. Each path ends in
 * openStep, either directly or after a server reply, and openStep hands piid and tpid to
 * ProcessNavigator. New instances come from postNewProcess, which posts pdid and the variables as
 * JSON to businessHandle/doNewProcess. Step moves go through ProcessNavigator.completeTask with a
 * flow path. Replies are parsed as BankBean, whose data supplies piid and tpid, and the only state
 * is the host activity fixed at construction.
 */
package cn.com.solvovex.mhsc.manager;

import android.content.Context;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.process.service.ProcessNavigator;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;
import com.solvovex.framework.util.DataObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 需要登录的业务流程的启动与续办。
 * <p>
 * 启动：按流程编号（如异地安置备案 "ydazba"）新建流程实例，得到 piid 和第一个环节 tpid 后打开该环节页面；
 * 续办：按 piid 打开流程当前所在环节的页面。页面由 ProcessNavigator 按服务端配置的类名打开，
 * Fragment 放进宿主页面的 llayout_container。宿主必须是 BaseActivity。
 */
public class SecureFlowManager {

    private static String TAG = "Debug_" + SecureFlowManager.class.getSimpleName();

    /**
     * Used for HTTP calls, toasts, navigation and finish(); it is never reassigned after
     * construction.
     */
    private BaseActivity activity;

    private SecureFlowManager(BaseActivity activity) {
        this.activity = activity;
    }

    public static SecureFlowManager getInstance(Context context) {
        // The context must be a BaseActivity or the cast throws ClassCastException; every call
        // makes a new manager, so callers share nothing.
        return new SecureFlowManager((BaseActivity) context);
    }

    /**
     * 为当前登录用户启动流程
     *
     * @param pdid 流程编号
     */
    public void startFlow(String pdid) {
        // Sends an empty variable set; doNewProcess then opens the first step from the reply.
        doNewProcess(pdid, new DataObject());
    }

    /**
     * 为指定人员启动流程（威海：为选中的备案人员办理），身份证号放在流程变量 sfzhm 里
     *
     * @param pdid  流程编号
     * @param sfzhm 办理人员身份证号
     */
    public void startFlowForUser(String pdid, String sfzhm) {
        DataObject vars = new DataObject();
        vars.put("sfzhm", sfzhm);
        doNewProcess(pdid, vars);
    }

    /**
     * Same as getInstance, but the parameter is already typed, so no cast is needed.
     */
    public static SecureFlowManager create(BaseActivity activity) {
        return new SecureFlowManager(activity);
    }

    /**
     * 带流程变量启动流程（如泰安异地就医备案为本人或他人办理：sfzhm、xm），应答交给调用方，
     * 由调用方取 piid、tpid 后再 continueFlow
     *
     * @param pdid   流程编号
     * @param params 流程变量
     */
    public void startFlow(String pdid, HashMap<String, String> params, HttpCallbacks.ResponseCallback callback) {
        DataObject vars = new DataObject();
        // Copies every entry into the variable set; a null params map throws NullPointerException
        // here, before any request is sent.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            vars.put(entry.getKey(), entry.getValue());
        }
        // The caller's callback gets the reply and nothing is opened here, so the caller must go
        // on with continueFlow.
        postNewProcess(pdid, vars, callback);
    }

    /**
     * 打开流程实例 piid 的环节 tpid 的页面；服务端当前环节不是 tpid 时不打开，结果交给 callback
     *
     * @param info 页面提示，可为空串
     */
    public void continueFlow(String piid, String tpid, String info, final SecureFlowCallback callback) {
        // Each ProcessNavigator outcome is forwarded unchanged; callback must not be null, because
        // it is called when an outcome arrives.
        ProcessNavigator.getInstance(activity).doProcess(piid, tpid, new ProcessNavigator.ProcessCallback() {
            @Override
            public void onSuccess(Response response, String responseContent) {
                callback.onSuccess(response, responseContent);
            }

            @Override
            public void onFailure(Response response) {
                callback.onFailure(response);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * 提交当前环节走 flowpath（gonext、goabort），应答里有下一环节的 tpid
     */
    public void submitStep(String piid, String tpid, String flowpath, HttpCallbacks.ResponseCallback callback) {
        // Only forwards the call; the caller reads the next tpid from the reply and opens it, for
        // example with setTpid.
        ProcessNavigator.getInstance(activity).completeTask(piid, tpid, flowpath, callback);
    }

    /**
     * 流程走到环节 tpid：打开它的页面（结束环节时 ProcessNavigator 关闭宿主）
     */
    public void setTpid(String piid, String tpid) {
        openStep(ProcessNavigator.getInstance(activity), piid, tpid);
    }

    /**
     * 续办流程：取服务端当前环节并打开其页面
     *
     * @param piid 流程实例编号
     */
    public void continueFlow(final String piid) {
        final ProcessNavigator navigator = ProcessNavigator.getInstance(activity);
        // Asks the server for the instance's current step; if the reply has no data, no page opens
        // and no message is shown here.
        navigator.getCurrentTpid(piid, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                // A fresh Gson parses the whole body as BankBean; only tpid is taken from its
                // data, and piid stays the one passed in.
                BankBase data = new Gson().fromJson(body, BankBean.class).getData();
                if (data != null) {
                    openStep(navigator, piid, data.getTpid());
                }
            }
        });
    }

    private void doNewProcess(String pdid, DataObject vars) {
        postNewProcess(pdid, vars, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                LogUtils.log(TAG, "doNewProcess:" + body);
                BankBase data = new Gson().fromJson(body, BankBean.class).getData();
                // A reply without data means no instance was made, so the user is told and no page
                // opens.
                if (data == null) {
                    ToastUtils.getInstance(activity).show("开启流程失败");
                    return;
                }
                // Both piid and tpid come from the new instance in the reply.
                openStep(ProcessNavigator.getInstance(activity), data.getPiid(), data.getTpid());
            }
        });
    }

    private void postNewProcess(String pdid, DataObject vars, final HttpCallbacks.ResponseCallback callback) {
        // secureUrl is read at call time, so it must be set before the first request.
        String url = BaseApplication.secureUrl + "businessHandle/doNewProcess";
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pdid", pdid);
        // The variables travel as one JSON string in varjson, not as separate form fields.
        paramMap.put("varjson", vars.toJSON());
        // Replies go to HttpCallbacks.handleResponse and transport errors go to handleError, each
        // with the caller's callback.
        HttpClient.getInstance(activity).post(activity, true, url, paramMap, new HttpClient.HttpCallback() {
            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }
        });
    }

    /**
     * 当前环节办完，走 gonext 并打开服务端给出的下一环节
     */
    public void nextStep(final String piid, String tpid) {
        final ProcessNavigator navigator = ProcessNavigator.getInstance(activity);
        navigator.completeTask(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                BankBase data = new Gson().fromJson(body, BankBean.class).getData();
                // A reply without data or without a tpid leaves the current page as it is.
                if (data != null && data.getTpid() != null) {
                    openStep(navigator, piid, data.getTpid());
                }
            }
        });
    }

    /**
     * 取消办理：走 goabort 终止流程并关闭宿主页面
     */
    public void cancelFlow(String piid, String tpid) {
        // Only onSuccess finishes the host; on any other outcome the page stays open.
        ProcessNavigator.getInstance(activity).completeTask(piid, tpid, "goabort", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                activity.finish();
            }
        });
    }

    /**
     * 打开环节页面；服务端当前环节不是 tpid 时 ProcessNavigator 提示已提交
     */
    private void openStep(ProcessNavigator navigator, String piid, String tpid) {
        // Every ProcessNavigator outcome is ignored here, so callers of openStep get no result
        // back.
        navigator.doProcess(piid, tpid, new ProcessNavigator.ProcessCallback() {
            @Override
            public void onSuccess(Response response, String responseContent) {
            }

            @Override
            public void onFailure(Response response) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** continueFlow 的结果 */
    public interface SecureFlowCallback {
        /**
         * Mirrors ProcessNavigator.ProcessCallback one to one, so callers of continueFlow need not
         * depend on it.
         */
        void onSuccess(Response response, String responseContent);

        void onFailure(Response response);

        void onCancel();
    }
}
