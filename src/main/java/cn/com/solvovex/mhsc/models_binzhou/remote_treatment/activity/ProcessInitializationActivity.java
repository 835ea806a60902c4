/*
 * Hosts the remote-medical filing process. onCreate sets the title and back button, then reads
 * hasProcess and piid from the intent. It either resumes that process or starts a new one under
 * the process id ydjyba. A new start goes through ProcessNavigator; on success the reply is parsed
 * into a BankBean, and its piid and tpid are handed to BankFlowHandler.processOnly. A failure
 * shows the error text in a dialog whose button closes the screen, and a cancel closes the screen
 * directly.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.flow.handler.BankFlowHandler;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.models.process.service.ProcessNavigator;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

/**
 * 异地就医备案流程的宿主界面。hasProcess 为 "1" 时接着办理已有流程 piid 的当前环节，
 * 否则新开一个备案流程（ydjyba）。各环节页面由流程处理器放进 llayout_container。
 */
public class ProcessInitializationActivity extends BaseActivity {

    private static final String PROCESS_ID = "ydjyba";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_host);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("异地就医备案");
        findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> finish());

        String hasProcess = getIntent().getStringExtra("hasProcess");
        String piid = getIntent().getStringExtra("piid");
        // Both conditions are needed: hasProcess "1" with an empty piid falls back to starting a
        // new process. For example, hasProcess "1" with piid "" starts one.
        if ("1".equals(hasProcess) && !TextUtils.isEmpty(piid)) {
            resumeProcess(piid);
        } else {
            startProcess();
        }
    }

    /** 打开已有流程的当前环节 */
    private void resumeProcess(String piid) {
        BankFlowController.getInstance(this).getCurrentTpid(piid, new BankFlowController.PayTaskListener() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onError(Response response) {
                dialogAlert(response.getErrorText(), (dialog, which) -> finish());
            }
        });
    }

    /** 新开备案流程并打开它的第一个环节 */
    private void startProcess() {
        ProcessNavigator.getInstance(this).startNewProcess(PROCESS_ID, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String content) {
                // Gson parses the raw content string. getData must return non-null for the piid
                // and tpid lookups below to work.
                BankBean bankBean = new Gson().fromJson(content, BankBean.class);
                BankFlowHandler.create(ProcessInitializationActivity.this)
                        .processOnly(bankBean.getData().getPiid(), bankBean.getData().getTpid());
            }

            @Override
            public void onFailure(Response response) {
                dialogAlert(response.getErrorText(), (dialog, which) -> finish());
            }

            @Override
            public void onCancel() {
                // A cancelled start leaves no process to show, so the screen closes.
                finish();
            }
        });
    }
}
