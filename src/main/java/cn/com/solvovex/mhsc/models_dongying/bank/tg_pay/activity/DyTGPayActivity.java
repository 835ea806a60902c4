/*
 * Starts, resumes or advances a payment workflow, based on the "deal" extra of the launching
 * intent. With -1 and a piid, it asks for the current task id. With 0, it opens a new process
 * whose key depends on the build flavor. With 2, it completes the task named by piid and tpid with
 * the "gonext" action. Each branch works through a BankFlowController made in onCreate. A failure
 * shows a toast and finishes the activity. The back key is swallowed throughout.
 */
package cn.com.solvovex.mhsc.models_dongying.bank.tg_pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 功能：东营缴费流程处理
 */
public class DyTGPayActivity extends BaseActivity {
    public static final String logTag = "Debug_" + DyTGPayActivity.class.getSimpleName();
    /**
     * Made in onCreate before startPayProcess. A successful new process stores its BankBase here
     * through setBankBase.
     */
    public BankFlowController bankFlowController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_pay);
        ButterKnife.bind(this);
        // Must exist before startPayProcess, since every branch below calls it.
        bankFlowController = BankFlowController.create(this);
        startPayProcess();
    }

    private void startPayProcess() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, so an intent without "deal" opens a new
        // process.
        int deal = intent.getIntExtra("deal", 0);
        String piid = intent.getStringExtra("piid");
        String idNumber = intent.getStringExtra("idNumber");
        LogUtils.log(logTag, "PersonalPayActivity:onCreate" + deal + "|" + piid);
        // With deal -1 but no piid, or any value other than -1, 0 or 2, no branch matches. No
        // request is made and no loading view is shown.
        if (deal == -1 && piid != null) {
            //已有流程时获取当前tpid
            onLoading("数据加载中");
            bankFlowController.getCurrentTpid(piid, new BankFlowController.PayTaskListener() {
                @Override
                public void onError(Response error) {
                    LogUtils.log(logTag, "getCurrentTpid:onError:" + error);
                    if (DyTGPayActivity.this != null) {
                        ToastUtils.with(DyTGPayActivity.this).show("缴费开启失败");
                        finish();
                    }
                    // onFinish is called on both outcomes, pairing with the onLoading call above.
                    onFinish();
                }

                @Override
                public void onSuccess(String success) {
                    LogUtils.log(logTag, "getCurrentTpid:onSucess:" + success);
                    onFinish();
                }
            });
        } else if (deal == 0) {
            //新开流程时才去创建支付
            onLoading("数据加载中");

            // The two branches differ only in the process key: "dytgryjfaged" for the dongYing
            // flavor, "dytgryjf" otherwise.
            if (Flavor.dongYing.match()) {
                bankFlowController.doNewProcess(idNumber, "dytgryjfaged", null, null, new BankFlowController.BankCallback() {
                    @Override
                    public void onError(BankBean error) {
                        LogUtils.log(logTag, "doNewProcess:onError:" + error);
                        if (DyTGPayActivity.this != null) {
                            ToastUtils.with(DyTGPayActivity.this).show("缴费开启失败");
                            finish();
                        }
                        onFinish();
                    }

                    @Override
                    public void onSuccess(BankBase success) {
                        LogUtils.log(logTag, "doNewProcess:onSucess:" + success);
                        // Keeps the returned BankBase on the controller, so later calls on it can
                        // use it.
                        bankFlowController.setBankBase(success);
                        onFinish();
                    }
                });
            } else {
                bankFlowController.doNewProcess(idNumber, "dytgryjf", null, null, new BankFlowController.BankCallback() {
                    @Override
                    public void onError(BankBean error) {
                        LogUtils.log(logTag, "doNewProcess:onError:" + error);
                        if (DyTGPayActivity.this != null) {
                            ToastUtils.with(DyTGPayActivity.this).show("缴费开启失败");
                            finish();
                        }
                        onFinish();
                    }

                    @Override
                    public void onSuccess(BankBase success) {
                        LogUtils.log(logTag, "doNewProcess:onSucess:" + success);
                        bankFlowController.setBankBase(success);
                        onFinish();
                    }
                });
            }
        } else if (deal == 2) {
            //完成当前任务
            String tpid = intent.getStringExtra("tpid");
            // Unlike the other branches, this one shows no loading view, and its success handler
            // is empty. Only a failure changes the screen, by finishing it.
            bankFlowController.completeTask(piid, tpid, "gonext", new BankFlowController.AbortCallback() {
                @Override
                public void onError(Response error) {
                    LogUtils.log(logTag, "completeTask:onError:" + error);
                    if (DyTGPayActivity.this != null) {
                        ToastUtils.with(DyTGPayActivity.this).show("缴费开启失败");
                        finish();
                    }
                }

                @Override
                public void onSuccess(String success) {
                }
            });
        }
    }

    //-----------------------------------------------------------------
    // 禁止后退
    //-----------------------------------------------------------------
    @Override
    public void onBackPressed() {

    }

    /**
     * Returns true for the back key, consuming it. Other keys return false without calling super,
     * so default Activity key handling is skipped for them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
