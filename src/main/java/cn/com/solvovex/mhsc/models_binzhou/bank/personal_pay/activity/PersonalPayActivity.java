/*
 * Runs a bank payment flow through the shared BankFlowController, choosing the call from the
 * integer "deal" intent extra. A value of -1 with a "piid" looks up the current task, 0 (also the
 * default when the extra is absent) starts a new process, and 2 completes the task named by
 * "tpid". Errors show a toast and finish the activity. The back key is swallowed, so the screen
 * closes only by an explicit finish.
 */
package cn.com.solvovex.mhsc.models_binzhou.bank.personal_pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class PersonalPayActivity extends BaseActivity {

    /**
     * Shared controller taken from BankFlowController.getInstance in onCreate; initData runs after
     * it is set, so every branch can rely on it being non-null.
     */
    public BankFlowController bankFlowController;
    public static final String logTag = "Debug_" + PersonalPayActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_pay);
        ButterKnife.bind(this);
        bankFlowController = BankFlowController.getInstance(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        int deal = intent.getIntExtra("deal", 0);
        intent.getIntExtra("type", -1);
        String piid = intent.getStringExtra("piid");
        String processDefineId = intent.getStringExtra("pdid");
        String idNumber = intent.getStringExtra("idNumber");
        LogUtils.debug(logTag, "PersonalPayActivity:onCreate" + deal + "|" + piid);
        // The -1 branch needs a non-null piid; a -1 with no piid matches no branch, so nothing is
        // requested and no loading indicator is shown.
        if (deal == -1 && piid != null) {
            onLoading("数据加载中");
            bankFlowController.getCurrentTpid(piid, new BankFlowController.PayTaskListener() {
                @Override
                public void onError(Response response) {
                    LogUtils.debug(logTag, "getCurrentTpid:onError:" + response);
                    if (PersonalPayActivity.this != null) {
                        ToastUtils.getInstance(PersonalPayActivity.this).show("缴费开启失败");
                        PersonalPayActivity.this.finish();
                    }
                    onFinish();
                }

                @Override
                public void onSuccess(String data) {
                    LogUtils.debug(logTag, "getCurrentTpid:onSucess:" + data);
                    onFinish();
                }
            });
        } else if (deal == 0) {
            // Because getIntExtra falls back to 0, a launch that omits "deal" also ends up
            // starting a new process here.
            onLoading("数据加载中");
            bankFlowController.doNewProcess(idNumber, processDefineId, null, null, new BankFlowController.BankCallback() {
                @Override
                public void onError(BankBean response) {
                    LogUtils.debug(logTag, "doNewProcess:onError:" + response);
                    if (PersonalPayActivity.this != null) {
                        ToastUtils.getInstance(PersonalPayActivity.this).show("缴费开启失败");
                        PersonalPayActivity.this.finish();
                    }
                    onFinish();
                }

                @Override
                public void onSuccess(BankBase data) {
                    LogUtils.debug(logTag, "doNewProcess:onSucess:" + data);
                    // On success the returned BankBase is handed back to the controller before the
                    // loading indicator is dismissed.
                    bankFlowController.handleBankBase(data);
                    onFinish();
                }
            });
        } else if (deal == 2) {
            // Unlike the other branches, this one shows no loading indicator, so its callbacks do
            // not call onFinish.
            String tpid = intent.getStringExtra("tpid");
            bankFlowController.completeTask(piid, tpid, "gonext", new BankFlowController.AbortCallback() {
                @Override
                public void onError(Response response) {
                    LogUtils.debug(logTag, "completeTask:onError:" + response);
                    if (PersonalPayActivity.this != null) {
                        ToastUtils.getInstance(PersonalPayActivity.this).show("缴费开启失败");
                        PersonalPayActivity.this.finish();
                    }
                }

                @Override
                public void onSuccess(String data) {
                }
            });
        }
    }

    /**
     * Left empty so the system back action cannot close the payment screen part-way through the
     * flow.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Returning true consumes the back key. Every other key returns false without calling the
     * superclass, so default key handling is skipped for them too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return false;
    }
}
