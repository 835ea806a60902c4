/*
 * Gives step fragments short helpers that send a flow path for the current piid and tpid through a
 * newly obtained FlowManager. Every exit-style helper ends in the goabort path.
 */
package cn.com.solvovex.mhsc.login_reg.base;

import android.content.Context;

import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

/**
 * 注册、找回密码、第三方登录流程中各步骤 Fragment 的基类。
 * 页面由 ProcessNavigator 按服务端配置的类名打开，显示前写入流程实例 piid 与当前环节 tpid；
 * 步骤里的前进、后退、退出都交给 FlowManager 提交到服务端。
 */
public abstract class LoginBaseFragment extends BankBaseFragment {

    /** 流程实例编号的另一个名字 */
    protected String flowId;

    /** 当前环节编号的另几个名字 */
    protected String flowCode;
    protected String taskId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // piid and tpid are inherited fields and must already hold values when the fragment
        // attaches. The aliases are copied once here, so a later change to tpid does not reach
        // flowCode or taskId.
        flowId = piid;
        flowCode = taskId = tpid;
    }

    /** 进入下一环节 */
    protected void goNextStep() {
        FlowManager.getInstance(activity).submitFlowPath(piid, tpid, "gonext");
    }

    /** 回到上一环节 */
    protected void goPreviousStep() {
        FlowManager.getInstance(activity).submitFlowPath(piid, tpid, "goprevious");
    }

    /** 终止流程，不再打开页面（调用方随后关闭宿主） */
    protected void exitFlow() {
        FlowManager.getInstance(activity).submitFlowPath(piid, tpid, "goabort");
    }

    /**
     * cancelFlow and handleBack are plain aliases for exitFlow. They only submit the abort and
     * leave the host open.
     */
    protected void cancelFlow() {
        exitFlow();
    }

    protected void handleBack() {
        exitFlow();
    }

    /** 终止流程并关闭宿主 */
    protected void goBack() {
        // finish() is called right after the abort is submitted, not from its reply, so the host
        // closes whatever the server answers.
        exitFlow();
        activity.finish();
    }

    /** 本环节办完，流程走向结束环节 */
    protected void finishFlow() {
        goNextStep();
    }
}
