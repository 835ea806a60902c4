package cn.com.solvovex.mhsc.models.bank.operation;

import android.content.Context;

import com.google.gson.Gson;

import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;

/**
 * 业务办理流程中各步骤页面推进流程：提交当前环节的流转路径（gonext、goabort 等）。
 * 不带回调时成功后打开下一环节页面（FlowManager.submitFlowPath）；带回调时只提交并把结果交给回调。
 * 宿主必须是 BaseActivity。
 */
public class BankFlowController {
    private final FlowManager flowManager;

    private BankFlowController(Context context) {
        flowManager = FlowManager.getInstance(context);
    }

    public static BankFlowController getInstance(Context context) {
        return new BankFlowController(context);
    }

    /** 提交流转路径并打开下一环节 */
    public void proceed(String piid, String tpid, String transit) {
        flowManager.submitFlowPath(piid, tpid, transit);
    }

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
        flowManager.completeTask(piid, tpid, transit, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                callback.onSuccess(response);
            }

            @Override
            public void onRequestFailed(Response response) {
                callback.onError(response.getErrorText());
            }
        });
    }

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
        flowManager.completeTask(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResult(Response response, String body) {
                if (!HttpCallbacks.SUCCESS_CODE.equals(response.getErrorCode())) {
                    callback.onError(body);
                    return;
                }
                callback.onSuccess(body);
                BankBase data = new Gson().fromJson(body, BankBean.class).getData();
                if (data != null && data.getTpid() != null) {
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

    public interface AbortCallback {
        void onSuccess(Response response);

        /** 提交失败；没有覆盖时交给 onFailure */
        default void onError(String errorText) {
            onFailure(errorText);
        }

        default void onFailure(String errorText) {
        }
    }
}
