/*
 * Shows the details of a successful e-card payment. It reads the amount and payee from a
 * PayResultBody passed as the "result" extra. If that extra is missing, it falls back to ￥0.00 and
 * an empty payee. Closing the screen only finishes it.
 */
package cn.com.solvovex.mhsc.models.ecard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.ecard.bean.PayResultWrapper;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class ECardPaySuccessActivity extends BaseActivity {
  @BindView(R.id.tv_amount) TextView amountTv;
  @BindView(R.id.tv_payee) TextView payeeTv;
  /**
   * Null when the intent carries no "result" extra.
   */
  private PayResultWrapper.PayResultBody payResult;

  private void initViews() {
    if (payResult != null) {
      // The amount text is put after the currency sign unformatted.
      amountTv.setText("￥" + payResult.getJyje());
      payeeTv.setText(payResult.getShmc());
    } else {
      amountTv.setText("￥0.00");
      payeeTv.setText("");
    }
  }

  @OnClick(R.id.btn_close) public void onCloseClick() {
    finish();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ecard_pay_success);
    ButterKnife.bind(this);
    setTransparentStatusBar();
    Intent intent = getIntent();
    // Must be read before initViews, which reads payResult.
    payResult = intent.getParcelableExtra("result");
    initViews();
  }
}
