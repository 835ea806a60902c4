/*
 * Screen for entering a phone number on the in-app keyboard and saving it through
 * BusinessRequests.savePhoneNumber. The keyboard fragment writes into phoneTv and reports changes
 * through its InputListener. The finish button is enabled only once the input is long enough. A
 * successful save shows a toast, returns RESULT_OK and closes the screen. A failure shows the
 * error in a dialog and keeps the screen open.
 */
package cn.com.solvovex.mhsc.models.ecard.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.securekeybord.CommonKeyBordFragment;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class BindPhoneActivity extends BaseActivity {
  @BindView(R.id.btn_finish) Button finishBtn;
  @BindView(R.id.tv_title) TextView titleTv;
  @BindView(R.id.tv_phone_no) TextView phoneTv;
  /**
   * Only chooses the title: while it is false the screen is titled as changing a phone number, not
   * binding one.
   */
  private boolean isBinding = false;
  private CommonKeyBordFragment keyboardFragment;

  public BindPhoneActivity() {
    keyboardFragment = new CommonKeyBordFragment();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ecard_bind_phone);
    ButterKnife.bind(this);
    setTransparentStatusBar();
    if (isBinding) {
      titleTv.setText("绑定手机号");
    } else {
      titleTv.setText("修改手机号");
    }
    // Disabled at start because the input is empty; the listener below turns it on later.
    finishBtn.setEnabled(false);

    keyboardFragment.setInputView(phoneTv);
    // The enabled state of finishBtn is the only length guard, since onFinishClick does no checks
    // of its own.
    keyboardFragment.setInputListener(new CommonKeyBordFragment.InputListener() {
      @Override public void onInputCleared() {
        finishBtn.setEnabled(false);
      }

      @Override public void onInputChanged(String input) {
        // Enables the button when the current text length plus one reaches 11. For example, a
        // length of 10 gives 11 and enables it, while 9 gives 10 and keeps it disabled.
        finishBtn.setEnabled(phoneTv.getText().toString().length() + 1 >= 11);
      }
    });

    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.layout_container, keyboardFragment);
    transaction.commit();
  }

  @OnClick(R.id.rr_close)
  public void onCloseClick() {
    finish();
  }

  @OnClick(R.id.btn_finish)
  public void onFinishClick() {
    // Sends the raw text with no format check; the server's answer decides success or error.
    BusinessRequests.savePhoneNumber(this, phoneTv.getText().toString(), true,
        new SimpleDealListener() {
          @Override public void onError(String errorInfo) {
            dialogAlert(errorInfo);
          }

          @Override public void onSuccess(String result) {
            ToastUtils.with(BindPhoneActivity.this).show("手机号绑定成功！");
            setResult(RESULT_OK);
            finish();
          }
        });
  }
}
