/*
 * Confirmation screen shown after a filing is submitted. It displays the hospital name passed in
 * the intent. When the user taps complete, it posts a RefreshBusinessProcessBean on the default
 * EventBus and then finishes.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.RefreshBusinessProcessBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交结果：显示已提交备案的医院（来自 intent 的 "hospital"）。完成后通知业务列表刷新并关闭。
 */
public class ProcessResultActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center) TextView titleTv;
    @BindView(R.id.tv_hospital) TextView hospitalTv;
    @BindView(R.id.bt_complete) Button completeBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_result);
        ButterKnife.bind(this);
        titleTv.setText("提交成功");
        // If the "hospital" extra is missing, getStringExtra returns null and the TextView stays
        // empty.
        hospitalTv.setText(getIntent().getStringExtra("hospital"));
    }

    @OnClick(R.id.bt_complete)
    public void complete() {
        // The event is posted before finish, so subscribers can reload while this screen closes.
        // Leaving by back instead of this button posts nothing, so no refresh happens.
        EventBus.getDefault().post(new RefreshBusinessProcessBean());
        finish();
    }
}
