/*
 * Entry page for the electronic social security card. On every resume it re-reads dzsbkbz from
 * UserManager to choose the hint and button text, and the button starts ECardStartFlow.
 */
package cn.com.solvovex.mhsc.models_taian.ecard_entrance.activity;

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
 * 电子社保卡入口：按当前用户是否已领卡（dzsbkbz 为 "1"）给出说明，按钮进入电子社保卡
 * （未领卡时即为领卡流程）。与首页一样，请求时由本页显示加载框。
 */
public class EcardEntranceActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_ecard_tip)
    TextView tvTip;
    @BindView(R.id.btn_ecard_open)
    Button btnOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecard_entrance);
        // Binding must follow setContentView so that the annotated views exist.
        ButterKnife.bind(this);
        tvTitle.setText("电子社保卡");
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so the first display takes the same path.
        super.onResume();
        // 领卡后回到本页时刷新说明
        boolean hasCard = "1".equals(new UserManager(this).getDzsbkbz());
        // Only a dzsbkbz of exactly "1" counts as having the card; null or any other value shows
        // the not-yet-claimed text.
        tvTip.setText(hasCard ? "您已领取电子社保卡，可用于身份凭证、业务办理和移动支付。"
                : "您还没有领取电子社保卡，领取后可用于身份凭证、业务办理和移动支付。");
        btnOpen.setText(hasCard ? "进入电子社保卡" : "立即领取");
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
