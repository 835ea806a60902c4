/*
 * Screen for activating a social security card by entering a bank card number on an in-app
 * keyboard. The keyboard fragment writes straight into the card-number TextView, and the finish
 * button sends that text to the server through BusinessRequests.bindBankCard. On success the
 * activity returns RESULT_OK to its caller and closes. On failure it shows the server's error text
 * in a dialog and stays open so the user can retry.
 */
package cn.com.solvovex.mhsc.models.ecard.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.securekeybord.CommonKeyBordFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class ActiveSiCardActivity extends BaseActivity {
  @BindView(R.id.btn_finish) Button finishBtn;
  @BindView(R.id.tv_title) TextView titleTv;
  @BindView(R.id.tv_bank_no) TextView bankNoTv;
  /**
   * Created in the constructor so it exists before onCreate links it to bankNoTv.
   */
  private CommonKeyBordFragment keyboardFragment;

  public ActiveSiCardActivity() {
    keyboardFragment = new CommonKeyBordFragment();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_active_sicard);
    ButterKnife.bind(this);
    setTransparentStatusBar();
    titleTv.setText("激活社保卡");
    // Must run after ButterKnife.bind, otherwise bankNoTv is still null.
    keyboardFragment.setInputView(bankNoTv);
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.layout_container, keyboardFragment);
    transaction.commit();
  }

  @OnClick(R.id.btn_finish)
  public void onFinishClick() {
    String bankNo = bankNoTv.getText().toString();
    // An empty card number is rejected locally with a toast and no request is sent.
    if (bankNo.isEmpty()) {
      Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
    } else {
      BusinessRequests.bindBankCard(this, bankNoTv.getText().toString(), true,
          new SimpleDealListener() {
            @Override public void onError(String errorInfo) {
              dialogAlert(errorInfo);
            }

            // RESULT_OK lets the caller tell a completed binding apart from a plain close.
            @Override public void onSuccess(String result) {
              setResult(RESULT_OK);
              finish();
            }
          });
    }
  }

  /**
   * Closing returns no result, so the caller sees the default cancelled result.
   */
  @OnClick(R.id.rr_close)
  public void onCloseClick() {
    finish();
  }
}
