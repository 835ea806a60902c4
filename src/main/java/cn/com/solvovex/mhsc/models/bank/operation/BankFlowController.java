/*
 * Drives the payment step pages through the flow service: it starts a process, submits a step's
 * transit, looks up the current step and opens step pages through BankFlowHandler or FlowManager.
 * Every getInstance, create or forActivity call builds a new controller that keeps only the given
 * context and its FlowManager, so no state carries between callers. Responses are parsed with Gson
 * into BankBean, and where the code checks success it compares the error code with
 * HttpCallbacks.SUCCESS_CODE. Thirteen public methods are aliases that forward unchanged to
 * proceed or proceedWithCallback.
 */
package cn.com.solvovex.mhsc.models.bank.operation;

import android.content.Context;

import com.google.gson.Gson;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.flow.handler.BankFlowHandler;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 业务办理流程中各步骤页面推进流程：提交当前环节的流转路径（gonext、goabort 等）。
 * 不带回调时成功后打开下一环节页面（FlowManager.submitFlowPath）；带回调时只提交并把结果交给回调。
 * 宿主必须是 BaseActivity。
 */
public class BankFlowController {
    private final FlowManager flowManager;
    private final Context context;

    private BankFlowController(Context context) {
        flowManager = FlowManager.getInstance(context);
        this.context = context;
    }

    /** 缴费宿主界面的几个方法要用到宿主 */
    private BaseActivity activity() {
        // A plain cast: a context that is not a BaseActivity throws ClassCastException here, when
        // a page is opened or a request posted, not at construction.
        return (BaseActivity) context;
    }

    /**
     * Builds a fresh controller on every call; nothing is cached.
     */
    public static BankFlowController getInstance(Context context) {
        return new BankFlowController(context);
    }

    public static BankFlowController create(Context context) {
        return getInstance(context);
    }

    public static BankFlowController forActivity(Context context) {
        return getInstance(context);
    }

    /**
     * 缴费宿主界面：为 sfzhm 启动 pdid 流程（xm、jfnd 不为 null 时一并作为流程变量），
     * 成功时把流程应答的业务数据交给回调，失败时交给回调整个应答
     */
    public void doNewProcess(String sfzhm, String pdid, String xm, String jfnd, final BankCallback callback) {
        // Variables go as one JSON string under varjson; a null xm or jfnd is left out rather than
        // sent.
        DataObject vars = new DataObject();
        vars.put("sfzhm", sfzhm);
        if (xm != null) {
            vars.put("xm", xm);
        }
        if (jfnd != null) {
            vars.put("jfnd", jfnd);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pdid", pdid);
        params.put("varjson", vars.toJSON());
        // Goes through the private post helper, whose HttpCallbacks handling decides which
        // callback method runs.
        post(BaseApplication.mhssUrl + "secure/businessHandle/doNewProcess", params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResult(Response response, String body) {
                // Parsed before the check so both branches have the bean; success needs the outer
                // response's success code and non-null data, e.g. the success code with data null
                // still reaches onError(bean).
                BankBean bean = new Gson().fromJson(body, BankBean.class);
                if (HttpCallbacks.SUCCESS_CODE.equals(response.getErrorCode()) && bean.getData() != null) {
                    callback.onSuccess(bean.getData());
                } else {
                    callback.onError(bean);
                }
            }

            @Override
            public void onFailure(Response response) {
                // There is no body to parse on this path, so null is passed.
                callback.onError(null);
            }
        });
    }

    /** 打开流程应答所指的当前环节页面 */
    public void handleBankBase(BankBase data) {
        // data must not be null; the step opens under the response's own piid and tpid.
        BankFlowHandler.create(activity()).processOnly(data.getPiid(), data.getTpid());
    }

    public void setBankBase(BankBase data) {
        handleBankBase(data);
    }

    /** 查询流程实例的当前环节并打开其页面；应答原文交给回调 */
    public void getCurrentTpid(final String piid, final PayTaskListener listener) {
        // One handler serves both the lookup and the page dispatch, so both act on the same
        // activity.
        final BankFlowHandler handler = BankFlowHandler.create(activity());
        handler.getCurrentTpid(piid, new HttpCallbacks.ResultCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                BankBase data = new Gson().fromJson(body, BankBean.class).getData();
                // The listener gets the raw body before dispatch, even when data is null and no
                // page opens.
                listener.onSuccess(body);
                if (data != null) {
                    // piid comes from the argument; page class, tpid, type and autwaitsm come from
                    // the response.
                    handler.dispatchPage(data.getAndroiduiclass(), data.getTpid(), piid, data.getType(), data.getAutwaitsm());
                }
            }

            @Override
            public void onFailure(Response response) {
                listener.onError(response);
            }
        });
    }

    /** 缴费宿主界面：提交当前环节，成功后打开下一环节 */
    public void completeTask(final String piid, String tpid, String transit, final AbortCallback callback) {
        flowManager.completeTask(piid, tpid, transit, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                // Both onSuccess overloads run, outer response first and raw body second, before
                // the next page opens; AbortCallback's empty defaults let a caller override just
                // one.
                callback.onSuccess(response);
                callback.onSuccess(body);
                BankBase data = new Gson().fromJson(body, BankBean.class).getData();
                // Without data or a next tpid no page opens, though success has already been
                // reported.
                if (data != null && data.getTpid() != null) {
                    // The next step opens under the same piid, so the flow keeps one process
                    // instance.
                    BankFlowHandler.create(activity()).processOnly(piid, data.getTpid());
                }
            }

            @Override
            public void onFailure(Response response) {
                callback.onError(response);
            }
        });
    }

    /**
     * Bridges HttpClient to a ResponseCallback: errors and bodies both pass through HttpCallbacks,
     * which picks the callback methods to call.
     */
    private void post(String url, Map<String, String> params, final HttpCallbacks.ResponseCallback callback) {
        HttpClient.getInstance(activity()).post(url, params, new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(context, call, e, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            // Left empty: results arrive only through the error, cancel or response paths.
            @Override
            public void onFinish() {
            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(context, result, callback);
            }
        });
    }

    /** 提交流转路径并打开下一环节 */
    public void proceed(String piid, String tpid, String transit) {
        // No callback: the outcome and the opening of the next page are left to
        // FlowManager.submitFlowPath.
        flowManager.submitFlowPath(piid, tpid, transit);
    }

    /**
     * This and the six methods after it forward unchanged to proceed, so a change to proceed
     * changes all seven.
     */
    public void handleAction(String piid, String tpid, String transit) {
        proceed(piid, tpid, transit);
    }

    public void runAction(String piid, String tpid, String transit) {
        proceed(piid, tpid, transit);
    }

    public void submitAction(String piid, String tpid, String transit) {
        proceed(piid, tpid, transit);
    }

    public void sendFlowAction(String piid, String tpid, String transit) {
        proceed(piid, tpid, transit);
    }

    public void navigate(String piid, String tpid, String transit) {
        proceed(piid, tpid, transit);
    }

    public void nextStep(String piid, String tpid, String transit) {
        proceed(piid, tpid, transit);
    }

    public void transition(String piid, String tpid, String transit) {
        proceed(piid, tpid, transit);
    }

    /** 只提交流转路径，结果交给回调（如终止流程后关闭页面） */
    public void proceedWithCallback(String piid, String tpid, String transit, final AbortCallback callback) {
        // Unlike completeTask above, success opens no page; only the two onSuccess overloads run.
        flowManager.completeTask(piid, tpid, transit, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                callback.onSuccess(response);
                callback.onSuccess(body);
            }

            // Failures arrive here through onRequestFailed and go to onError(Response), which by
            // default passes the error text on.
            @Override
            public void onRequestFailed(Response response) {
                callback.onError(response);
            }
        });
    }

    /**
     * This and the five methods after it forward unchanged to proceedWithCallback.
     */
    public void runActionWithCallback(String piid, String tpid, String transit, AbortCallback callback) {
        proceedWithCallback(piid, tpid, transit, callback);
    }

    public void submitActionWithCallback(String piid, String tpid, String transit, AbortCallback callback) {
        proceedWithCallback(piid, tpid, transit, callback);
    }

    public void runFlowAction(String piid, String tpid, String transit, AbortCallback callback) {
        proceedWithCallback(piid, tpid, transit, callback);
    }

    public void submitStep(String piid, String tpid, String transit, AbortCallback callback) {
        proceedWithCallback(piid, tpid, transit, callback);
    }

    public void abortStep(String piid, String tpid, String transit, AbortCallback callback) {
        proceedWithCallback(piid, tpid, transit, callback);
    }

    public void request(String piid, String tpid, String transit, AbortCallback callback) {
        proceedWithCallback(piid, tpid, transit, callback);
    }

    /**
     * 自动环节（等待页）：提交当前环节让服务端执行，成功后打开应答给出的下一环节。
     * 成功时回调收到应答原文；失败时收到应答原文（网络错误时为错误提示）
     */
    public void startProcess(final String piid, String tpid, final PaymentCallback callback) {
        // The transit is fixed to gonext, so this call always advances the given step.
        flowManager.completeTask(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResult(Response response, String body) {
                // A non-success code sends the raw body to onError and stops before any page
                // opens.
                if (!HttpCallbacks.SUCCESS_CODE.equals(response.getErrorCode())) {
                    callback.onError(body);
                    return;
                }
                callback.onSuccess(body);
                BankBase data = new Gson().fromJson(body, BankBean.class).getData();
                if (data != null && data.getTpid() != null) {
                    // The next step runs with an empty transit and an empty result callback, so
                    // what follows is left to FlowManager.doProcess.
                    flowManager.doProcess(piid, data.getTpid(), "", new FlowManager.FlowCallback() {
                        @Override
                        public void onSuccess(Response response, String data) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Response response) {
                callback.onError(response.getErrorText());
            }
        });
    }

    public interface PaymentCallback {
        void onSuccess(String response);

        void onError(String response);
    }

    /**
     * 提交结果。成功时先后收到应答外层和应答原文；失败时收到应答，没有覆盖时依次转给
     * onError(错误文字)、onFailure(错误文字)。覆盖需要的那几个即可。
     */
    public abstract static class AbortCallback {
        public void onSuccess(Response response) {
        }

        public void onSuccess(String body) {
        }

        /**
         * Example: a caller that overrides only onFailure gets the error text via onError(String);
         * one that overrides onError(String) ends the chain there.
         */
        public void onError(Response response) {
            onError(response.getErrorText());
        }

        public void onError(String errorText) {
            onFailure(errorText);
        }

        public void onFailure(String errorText) {
        }
    }

    public interface BankCallback {
        /**
         * From doNewProcess, onSuccess always receives non-null data.
         */
        void onSuccess(BankBase data);

        /** 失败时的应答；网络错误时为 null */
        void onError(BankBean response);
    }

    public interface PayTaskListener {
        /**
         * onSuccess gets the raw body whether or not a page is then opened.
         */
        void onSuccess(String body);

        void onError(Response response);
    }
}
