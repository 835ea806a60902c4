/*
 * A template host. Subclasses supply the process id, the title and a hook that records the started
 * instance, while this class builds the toolbar and runs a two-stage start. Stage one asks
 * ProcessNavigator for a new instance and reads piid and tpid from the BankBean reply. Stage two
 * opens the first step. A failure in stage one closes the screen once the alert is dismissed,
 * while a failure in stage two only alerts and leaves the screen open.
 */
package cn.com.solvovex.mhsc.login_reg.login.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.google.gson.Gson;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.process.service.ProcessNavigator;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 注册、找回密码、第三方登录等服务端驱动流程的宿主界面。
 * 打开时按 getProcessId 启动一个新流程，拿到流程实例 piid 和第一个环节 tpid 后交给 ProcessNavigator，
 * 由它把服务端指定的页面放进 llayout_container。流程走到结束环节时 ProcessNavigator 关闭本界面。
 */
public abstract class ProcessHostActivity extends BaseActivity {

    /** 流程定义编号，如注册 zc、找回密码 zhmm、第三方登录 dsfdl */
    protected abstract String getProcessId();

    protected abstract String getTitleText();

    /** 新流程启动后记下流程实例 */
    protected abstract void onProcessStarted(String piid, String tpid);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_host);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(getTitleText());
        // Toolbar back goes through finish(). Subclasses override finish() to fill their end-step
        // field, so back takes the same bookkeeping path as a normal end.
        findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> finish());
        // Runs on every onCreate, including after recreation, so each recreation starts a fresh
        // process instance.
        startProcess();
    }

    private void startProcess() {
        final ProcessNavigator navigator = ProcessNavigator.getInstance(this);
        navigator.startNewProcess(getProcessId(), new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String content) {
                BankBean bankBean = new Gson().fromJson(content, BankBean.class);
                final String piid = bankBean.getData().getPiid();
                final String tpid = bankBean.getData().getTpid();
                // The hook runs before stage two, so subclasses hold piid and tpid before any step
                // page can read them.
                onProcessStarted(piid, tpid);
                navigator.doProcess(piid, tpid, new ProcessNavigator.ProcessCallback() {
                    @Override
                    public void onSuccess(Response response, String responseContent) {
                    }

                    @Override
                    public void onFailure(Response response) {
                        // The screen stays open after this alert, unlike a stage-one failure.
                        dialogAlert(response.getErrorText());
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Response response) {
                // finish() runs from the dialog's click listener, so the screen closes only after
                // the user answers the alert.
                dialogAlert(response.getErrorText(), (dialog, which) -> finish());
            }

            @Override
            public void onCancel() {
                // A cancel in either stage closes the screen without an alert.
                finish();
            }
        });
    }
}
