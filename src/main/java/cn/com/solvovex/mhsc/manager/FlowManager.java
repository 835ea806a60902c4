/*
 * A thin layer over ProcessNavigator. Every public method ends in either completeTask, which posts
 * a flow path, or doProcess, which opens a step, and most methods are aliases for one of these.
 * submitFlowPath chains the two: it reads the next tpid from the BankBean reply and opens that
 * step with empty callbacks, so callers of the callback-free aliases learn nothing of the result.
 * An instance holds only the host activity and is created fresh by each getInstance call.
 */
package cn.com.solvovex.mhsc.manager;

import android.content.Context;

import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.process.service.ProcessNavigator;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

/**
 * 注册、找回密码、修改密码、第三方登录等服务端流程的环节推进。
 * <p>
 * 提交当前环节走哪条流转路径（gonext、goprevious、goabort、gofail、gosuccess），
 * 再按应答里下一环节的 tpid 打开其页面；页面由 ProcessNavigator 放进宿主的 llayout_container。
 * 宿主必须是 BaseActivity。
 */
public class FlowManager {

    private BaseActivity activity;

    private FlowManager(BaseActivity activity) {
        this.activity = activity;
    }

    public static FlowManager getInstance(Context context) {
        // Returns a new object on every call, not a shared one. The cast throws ClassCastException
        // for a Context that is not a BaseActivity.
        return new FlowManager((BaseActivity) context);
    }

    /**
     * 提交当前环节
     *
     * @param piid     流程实例编号
     * @param tpid     当前环节编号
     * @param flowpath 流转路径，如 gonext、goabort
     */
    public void completeTask(String piid, String tpid, String flowpath, HttpCallbacks.ResponseCallback callback) {
        // The navigator is looked up on each call rather than kept in a field.
        ProcessNavigator.getInstance(activity).completeTask(piid, tpid, flowpath, callback);
    }

    /**
     * 打开环节页面；服务端当前环节不是 tpid 时不打开
     *
     * @param info 页面提示，可为空串
     */
    public void doProcess(String piid, String tpid, String info, final FlowCallback callback) {
        // Forwards each ProcessCallback event to the FlowCallback one to one, so FlowCallback's
        // default routing of onFailure to onError applies here.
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
     * 提交当前环节，成功后打开应答给出的下一环节
     */
    public void submitFlowPath(final String piid, String tpid, String flowpath) {
        completeTask(piid, tpid, flowpath, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                // Example: if the reply's data names a next tpid, that step opens under the same
                // piid. The piid passed in is reused because the reply is read only for tpid.
                BankBase data = new Gson().fromJson(body, BankBean.class).getData();
                // A reply with no data or no next tpid ends the chain quietly, with no page
                // opened.
                if (data == null || data.getTpid() == null) {
                    return;
                }
                // The callbacks are empty, so a failure to open the next step is not reported to
                // the caller.
                doProcess(piid, data.getTpid(), "", new FlowCallback() {
                    @Override
                    public void onSuccess(Response response, String data) {
                    }

                    @Override
                    public void onFailure(Response response) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    /** 与 completeTask 相同，回调可为任意 ResultCallback */
    public void goAbort(String piid, String tpid, String flowpath, final HttpCallbacks.ResultCallback callback) {
        // Adapts a ResultCallback to the ResponseCallback that completeTask expects by forwarding
        // onResult, onFailure and onCancel. The flow path is whatever the caller passes, not fixed
        // to goabort.
        completeTask(piid, tpid, flowpath, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResult(Response response, String body) {
                callback.onResult(response, body);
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

    // 各步骤页面对上面几个动作的其他叫法

    public void doAction(String piid, String tpid, String flowpath, HttpCallbacks.ResponseCallback callback) {
        // doAction, doActionWithCallback, doWork and submit all post the path and hand the raw
        // reply to the caller's callback without opening the next step.
        completeTask(piid, tpid, flowpath, callback);
    }

    public void doActionWithCallback(String piid, String tpid, String flowpath, HttpCallbacks.ResponseCallback callback) {
        completeTask(piid, tpid, flowpath, callback);
    }

    public void doWork(String piid, String tpid, String flowpath, HttpCallbacks.ResponseCallback callback) {
        completeTask(piid, tpid, flowpath, callback);
    }

    public void submit(String piid, String tpid, String flowpath, HttpCallbacks.ResponseCallback callback) {
        completeTask(piid, tpid, flowpath, callback);
    }

    /**
     * processTask, startFlow and startProcess are aliases for doProcess with the same arguments.
     */
    public void processTask(String piid, String tpid, String info, FlowCallback callback) {
        doProcess(piid, tpid, info, callback);
    }

    public void startFlow(String piid, String tpid, String info, FlowCallback callback) {
        doProcess(piid, tpid, info, callback);
    }

    public void startProcess(String piid, String tpid, String info, FlowCallback callback) {
        doProcess(piid, tpid, info, callback);
    }

    /**
     * This overload takes no callback and goes through submitFlowPath, so it also opens the next
     * step. The four-argument doAction above only posts the path.
     */
    public void doAction(String piid, String tpid, String flowpath) {
        submitFlowPath(piid, tpid, flowpath);
    }

    public void goNext(String piid, String tpid, String flowpath) {
        submitFlowPath(piid, tpid, flowpath);
    }

    public void next(String piid, String tpid) {
        nextStep(piid, tpid);
    }

    public void nextStep(String piid, String tpid) {
        // next, nextStep, and goNext with gonext all lead to the same request.
        submitFlowPath(piid, tpid, "gonext");
    }

    public void previousStep(String piid, String tpid) {
        submitFlowPath(piid, tpid, "goprevious");
    }

    public void backToPrevious(String piid, String tpid) {
        submitFlowPath(piid, tpid, "goprevious");
    }

    /** 终止流程 */
    public void abortFlow(String piid, String tpid) {
        // The abort goes through submitFlowPath, so if the reply names a next tpid, that step is
        // opened as well. cancelFlow, cancelProcess, cancel and abort all end here.
        submitFlowPath(piid, tpid, "goabort");
    }

    public void cancelFlow(String piid, String tpid) {
        abortFlow(piid, tpid);
    }

    public void cancelProcess(String piid, String tpid) {
        abortFlow(piid, tpid);
    }

    public void cancel(String piid, String tpid) {
        abortFlow(piid, tpid);
    }

    public void abort(String piid, String tpid) {
        abortFlow(piid, tpid);
    }

    /** 终止流程并回到首页（关闭宿主） */
    public void goHome(String piid, String tpid) {
        abortFlow(piid, tpid);
        // finish() follows the submit directly rather than waiting for its reply.
        activity.finish();
    }

    public void backHome(String piid, String tpid) {
        goHome(piid, tpid);
    }

    /** 打开环节页面的结果；失败有 onFailure、onError 两种叫法 */
    public abstract static class FlowCallback {
        public abstract void onSuccess(Response response, String data);

        public void onFailure(Response response) {
            onError(response);
        }

        public void onError(Response response) {
        }

        public void onCancel() {
        }
    }
}
