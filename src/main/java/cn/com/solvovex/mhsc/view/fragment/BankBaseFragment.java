/*
 * Base class for flow-step fragments. It keeps the host BaseActivity, public flow fields assigned
 * from outside, and one loading dialog per fragment that the user cannot cancel. The dialog is
 * created on first use and hidden when the view is destroyed, so it does not stay on screen after
 * the step's view is gone.
 */
package cn.com.solvovex.mhsc.view.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.solvovex.mhsc.utils.LoadingDialog;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 银行/业务办理流程中各步骤 Fragment 的基类：持有宿主界面并提供加载框。
 * 宿主必须是 BaseActivity，步骤之间由宿主的 replaceFragment 切换。
 */
public abstract class BankBaseFragment extends Fragment {

    /** 宿主界面 */
    protected BaseActivity activity;

    /** 流程参数，由流程处理器（BankFlowHandler / ProcessNavigator）在显示前写入；没有时为空串 */
    public String piid;
    public String tpid;
    public String type;
    /** 服务端给本步骤的提示，流程没给时保留 null */
    public String message;

    /** 步骤显示的提示文字，attach 时取 message，步骤可以另行改写 */
    protected String noteText;
    /** 开始请求前倒计时的秒数；流程没给时为 null，不倒计时 */
    protected String countdownSeconds;

    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
        // noteText copies message at attach time. message must therefore be assigned before the
        // fragment is attached, and later changes to message do not reach noteText.
        noteText = message;
    }

    /** 流程终止后清掉本步骤持有的流程参数 */
    protected void clearFlow() {
        // Only piid and tpid are cleared; type, message and noteText keep their values.
        piid = null;
        tpid = null;
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    protected void showLoading(String msg) {
        // The dialog is built once, with the activity as its context. After that, repeated calls
        // only change its text and show it if it is hidden.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * dismissLoading, showProgress and dismissProgress are aliases that all work on the same
     * single dialog.
     */
    protected void dismissLoading() {
        hideLoading();
    }

    protected void showProgress(String msg) {
        showLoading(msg);
    }

    protected void dismissProgress() {
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
    }

    /** 宿主界面实现：步骤里的返回按钮交给宿主处理 */
    public interface BackClickListener {
        void back(View view);
    }
}
