/*
 * Walks the user through setting or changing a six-digit e-card payment password on the secure
 * keyboard. Steps form a linked list of Step2 nodes. When resetting, the chain is verify, then new
 * password, then confirm; when setting for the first time, it is new password, then confirm. The
 * keyboard calls back as the length changes, to show or hide the six dots, and when a full
 * password is entered, to store it on the current step and run that step's action. Verification
 * and saving go through BusinessRequests; a successful save returns RESULT_OK and closes.
 */
package cn.com.solvovex.mhsc.models.ecard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.securekeybord.SecureKeyBordFragment;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class ECardSetPasswordActivity extends BaseActivity implements SecureKeyBordFragment.KeyboardCallback {
  @BindView(R.id.tv_title) TextView titleTv;
  @BindView(R.id.tv_tip) TextView tipTv;
  @BindView(R.id.iv_pw0) ImageView pw0Iv;
  @BindView(R.id.iv_pw1) ImageView pw1Iv;
  @BindView(R.id.iv_pw2) ImageView pw2Iv;
  @BindView(R.id.iv_pw3) ImageView pw3Iv;
  @BindView(R.id.iv_pw4) ImageView pw4Iv;
  @BindView(R.id.iv_pw5) ImageView pw5Iv;
  /**
   * Indexed by position: the dot at index i stands for the (i+1)th entered digit.
   */
  private ImageView[] pwDots;
  private SecureKeyBordFragment keyboardFragment;
  /**
   * Defaults to true when the caller omits the extra, so the reset flow with verification is the
   * default.
   */
  private boolean isResetPassword = false;

  /**
   * The three fixed steps are built in setupSteps; currentStep points at whichever one is active.
   */
  private Step2 inputStep;
  private Step2 confirmStep;
  private Step2 verifyStep;
  private Step2 currentStep;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_e_card_set_password);
    ButterKnife.bind(this);
    setTransparentStatusBar();
    // Read before initView and setupSteps, since both the title and the step chain depend on it.
    isResetPassword = getIntent().getBooleanExtra("isResetPassword", true);
    keyboardFragment = new SecureKeyBordFragment();

    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.layout_container, keyboardFragment);
    transaction.commit();

    // initView must run first so the keyboard listener and dots exist before steps set the tip
    // text.
    initView();
    setupSteps();
  }

  private void initView() {
    pwDots = new ImageView[] { pw0Iv, pw1Iv,pw2Iv,pw3Iv,pw4Iv,pw5Iv};
    for (ImageView imageView : pwDots) {
      imageView.setVisibility(View.INVISIBLE);
    }
    // A limit of 6 matches the six dot views, so updateDots never indexes past pwDots[5].
    keyboardFragment.setMaxLength(6);
    keyboardFragment.setInputListener(this);
    if(isResetPassword) {
      titleTv.setText("修改支付密码");
    }else{
      titleTv.setText("设置支付密码");
    }
  }

  /**
   * Does nothing on the last step. Otherwise it moves forward, empties the dots and keyboard so
   * the new step starts blank, and shows the new hint.
   */
  private void nextStep() {
    if (currentStep.next != null) {
      currentStep = currentStep.next;
      clearDots();
      tipTv.setText(currentStep.hint);
    }
  }

  private void clearDots() {
    for (ImageView imageView : pwDots) {
      imageView.setVisibility(View.INVISIBLE);
    }
    keyboardFragment.clearInput();
  }

  private void setupSteps() {
    // The input step only advances; checking happens later in the confirm step.
    inputStep = new Step2(isResetPassword ? "请输入新密码" : "您是第一次使用本功能，请设置支付密码", new Runnable() {
      @Override public void run() {
        nextStep();
      }
    });
    confirmStep = new Step2("请确认您的新密码", new Runnable() {
      @Override public void run() {
        // On a match, it sends the verify step's input together with the confirmed password. On a
        // mismatch, it toasts and stays on the confirm step.
        if (inputStep.input.equals(confirmStep.input)) {
          BusinessRequests.saveECardPassWord(ECardSetPasswordActivity.this, true, verifyStep.input,
              confirmStep.input, new SimpleDealListener() {
                @Override public void onError(String errorInfo) {
                  ToastUtils.showToast(ECardSetPasswordActivity.this, errorInfo);
                }

                @Override public void onSuccess(String result) {
                  if (isResetPassword) {
                    ToastUtils.showToast(ECardSetPasswordActivity.this, "您的密码已重置");
                  } else {
                    ToastUtils.showToast(ECardSetPasswordActivity.this, "您的密码设置成功，请妥善保管");
                  }
                  setResult(Activity.RESULT_OK);
                  finish();
                }
              });
        } else {
          ToastUtils.showToast(ECardSetPasswordActivity.this, "您输入的两次新密码不一致");
        }
      }
    });
    // Asks the server to check the entered password and advances only on success; on error the
    // user stays on this step.
    verifyStep = new Step2("请验证您的密码", new Runnable() {
      @Override public void run() {
        BusinessRequests.checkECardPassword(ECardSetPasswordActivity.this, true, verifyStep.input,
            new SimpleDealListener() {
              @Override public void onError(String errorInfo) {
                ToastUtils.showToast(ECardSetPasswordActivity.this, errorInfo);
              }

              @Override public void onSuccess(String result) {
                nextStep();
              }
            });
      }
    });
    // Only the reset flow links verify to input, so in first-time setup the verify step is never
    // reached. Only the links from input back to verify and from confirm back to input exist, so
    // the first step has no previous step.
    if (isResetPassword) {
      currentStep = verifyStep;
      verifyStep.next = inputStep;
      inputStep.prev = verifyStep;
    } else {
      currentStep = inputStep;
    }
    inputStep.next = confirmStep;
    confirmStep.prev = inputStep;

    tipTv.setText(currentStep.hint);
  }

  /**
   * One node of the step chain, holding its prompt, the action run on full entry, the last full
   * input, and its links to the steps around it.
   */
  private class Step2 {
    private String hint;
    private Runnable action;
    private String input;
    private Step2 next;
    private Step2 prev;

    Step2(String hint, Runnable action) {
      this.hint = hint;
      this.action = action;
    }

    public void setInput(String input) {
      this.input = input;
    }
  }

  /**
   * Moving back clears the previous step's stored input, so it must be entered again before its
   * action can succeed.
   */
  private void goToPreviousStep() {
    if (currentStep.prev != null) {
      currentStep = currentStep.prev;
      tipTv.setText(currentStep.hint);
      clearDots();
      currentStep.setInput("");
    }
  }

  /**
   * A shrink hides the dot of the removed digit and a growth shows the dot of the added one; for
   * example, going from 2 to 3 shows pwDots[2]. An unchanged length of 0, meaning a delete on
   * empty input, moves back one step.
   */
  private void updateDots(int oldLength, int newLength) {
    if (oldLength > newLength) {
      pwDots[oldLength - 1].setVisibility(View.INVISIBLE);
    } else if (oldLength < newLength) {
      pwDots[newLength - 1].setVisibility(View.VISIBLE);
    } else if (oldLength == 0) {
      goToPreviousStep();
    }
  }

  /**
   * Stores the input before running the action, because the actions read it from the step fields.
   */
  @Override public void onPasswordEntered(String input) {
    currentStep.setInput(input);
    if (currentStep.action != null) {
      currentStep.action.run();
    }
  }

  @Override public void onPasswordLengthChanged(int oldSize, int newSize) {
    updateDots(oldSize, newSize);
  }

  /**
   * Closing at any step finishes without setting a result.
   */
  @OnClick(R.id.rr_close) public void onCloseClick() {
    finish();
  }

}
