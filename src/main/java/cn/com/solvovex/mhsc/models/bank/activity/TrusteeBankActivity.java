/*
 * Reads the process and task ids from the launching intent and asks the flow handler to open that
 * step's page; onChildFragmentCreated and prepareFlow both do nothing but hide the loading view.
 */
package cn.com.solvovex.mhsc.models.bank.activity;

import android.os.Bundle;
import android.view.View;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.flow.handler.BankFlowHandler;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 托管人员缴费流程的宿主界面：由缴费入口带着流程实例 piid 和当前环节 tpid 打开，
 * 把服务端为该环节指定的页面放进 llayout_container；第一个环节页面建好前显示加载提示。
 */
public class TrusteeBankActivity extends BaseActivity {
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trustee_bank);
        loadingView = findViewById(R.id.tv_loading);
        // A missing extra arrives as null and is handed on as it is.
        String piid = getIntent().getStringExtra("piid");
        String tpid = getIntent().getStringExtra("tpid");
        BankFlowHandler.create(this).processOnly(piid, tpid);
    }

    /** 环节页面推进流程用的控制器 */
    public BankFlowController getFlowController() {
        // Builds a new controller on every call; nothing is cached on the activity.
        return BankFlowController.getInstance(this);
    }

    /** 环节页面已建好：收起加载提示 */
    public void onChildFragmentCreated() {
        loadingView.setVisibility(View.GONE);
    }

    public void prepareFlow() {
        onChildFragmentCreated();
    }
}
