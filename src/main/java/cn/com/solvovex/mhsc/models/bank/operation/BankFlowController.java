package cn.com.solvovex.mhsc.models.bank.operation;

import android.content.Context;

import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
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

    public interface AbortCallback {
        void onSuccess(Response response);

        void onError(String errorText);
    }
}
