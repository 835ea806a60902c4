/*
 * Shows the UnionPay consumption code page. onCreate binds the views and sets the title. Every
 * onResume reads the card flag from UserManager and picks one of two tip texts and button labels.
 * The button ignores that flag and always starts ECardStartFlow, so both states lead into the same
 * flow.
 */
package cn.com.solvovex.mhsc.models_dongying.scan_to_pay.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.ecardflow.ECardStartFlow;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 银联消费码：出示电子社保卡银联消费码，在商户处扫码支付。
 * 码由电子社保卡提供，按钮进入电子社保卡；未领卡时提示先领卡（按钮即进入领卡流程）。
 */
public class FinanceYardsActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_ecard_tip)
    TextView tvTip;
    @BindView(R.id.btn_ecard_open)
    Button btnOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_yards);
        ButterKnife.bind(this);
        tvTitle.setText("银联消费码");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 领卡后回到本页时刷新说明
        boolean hasCard = "1".equals(new UserManager(this).getDzsbkbz());
        tvTip.setText(hasCard ? "出示电子社保卡银联消费码，在商户处扫码支付。" : "使用银联消费码需先领取电子社保卡。");
        btnOpen.setText(hasCard ? "出示银联消费码" : "领取电子社保卡");
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_ecard_open)
    public void onOpenClick() {
        new ECardStartFlow(this).start();
    }
}
