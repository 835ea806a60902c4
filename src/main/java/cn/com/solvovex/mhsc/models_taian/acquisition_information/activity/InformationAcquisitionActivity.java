/*
 * Shows a fee layout and, as soon as it is created, asks its presenter to start a new process. The
 * presenter reports back through the success and failure callbacks, and only a failure closes the
 * page.
 */
package cn.com.solvovex.mhsc.models_taian.acquisition_information.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.logic.acquisition.presenter.InformationAcquisitionPresenter;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 信息录入：创建后直接发起新流程，发起失败时关闭页面
 */
public class InformationAcquisitionActivity extends BaseActivity implements InformationAcquisitionView {
    public static final String DEBUG_TAG = "Debug_" + InformationAcquisitionActivity.class.getSimpleName();
    private InformationAcquisitionPresenter presenter;

    private void loadData() {
        presenter.startNewProcess();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_29_fee);
        ButterKnife.bind(this);
        // The presenter must exist before loadData runs, because loadData calls it directly. The
        // activity passes itself in as the view that receives the callbacks.
        presenter = new InformationAcquisitionPresenter(this);
        loadData();
    }

    @Override
    public void onStartNewProcessSuccess(Object result) {
        // 发起成功时无需处理
    }

    @Override
    public void onStartNewProcessFail(Object result) {
        Logger.debug(DEBUG_TAG, "onStartNewProcessFail");
        finish();
    }

    @Override
    public void onBackPressed() {
        // 不响应返回键
    }
}
