/*
 * Drives the Binzhou card application as a five-step wizard tracked in step. Steps 0 and 4 appear
 * as dialogs over the screen, steps 1 to 3 as fragments swapped into the container. Each step page
 * calls back through StepHost to move on, go back or quit. showStep records the step before
 * building anything, so onNextStep and onPreviousStep always count from the last step shown.
 */
package cn.com.solvovex.mhsc.models_binzhou.apply_make_card.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardBaseFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardBasicInfoFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardCaptureIDCardFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardCollectIDCardFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardDialogFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.BinzhouApplyCardNoticeFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 滨州社保卡申领的宿主界面，流程按类名打开它并带上流程实例 "piid"。
 * 依次显示申领须知、基本信息、身份证拍摄、身份证采集和领卡网点；各步骤的下一步、上一步、取消交到这里。
 */
public class ApplyMakeCardActivity extends BaseActivity implements ApplyCardBaseFragment.StepHost {

    /** 当前步骤：0 申领须知，1 基本信息，2 身份证拍摄，3 身份证采集，4 领卡网点 */
    private int step;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_host);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("社保卡申领");
        findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> finish());
        // The container starts empty; the notice dialog decides whether the flow begins or the
        // screen closes.
        showStep(0);
    }

    private void showStep(int step) {
        this.step = step;
        if (step == 0) {
            final BinzhouApplyCardNoticeFragment notice = BinzhouApplyCardNoticeFragment.newInstance(this);
            notice.setListener(new BinzhouApplyCardNoticeFragment.OnNoticeClickListener() {
                @Override
                public void onCancelClick() {
                    notice.dismiss();
                    finish();
                }

                @Override
                public void onConfirmClick() {
                    notice.dismiss();
                    showStep(1);
                }
            });
            notice.show(getSupportFragmentManager(), "notice");
        } else if (step == 4) {
            final ApplyCardDialogFragment outlets = ApplyCardDialogFragment.newInstance(this);
            outlets.setOnClickListener(new ApplyCardDialogFragment.OnDialogClickListener() {
                @Override
                public void onNegativeClick() {
                    outlets.dismiss();
                    // The collect page from step 3 is still in the container under the dialog, so
                    // only the counter is moved back and nothing is rebuilt.
                    ApplyMakeCardActivity.this.step = 3;
                }

                @Override
                public void onConfirmClick() {
                    outlets.dismiss();
                    finish();
                }
            });
            outlets.show(getSupportFragmentManager(), "outlets");
        } else {
            // A new fragment instance is built on every visit, so returning to a page starts it
            // fresh without its earlier field values.
            Fragment page = step == 1 ? new ApplyCardBasicInfoFragment()
                    : step == 2 ? new ApplyCardCaptureIDCardFragment() : new ApplyCardCollectIDCardFragment();
            Bundle args = new Bundle();
            // Each page gets the piid from this activity's intent, which ApplyCardBaseFragment
            // reads in onCreate; a missing extra passes null.
            args.putString("piid", getIntent().getStringExtra("piid"));
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.llayout_container, page).commit();
        }
    }

    @Override
    public void onNextStep(int step) {
        // The step argument is ignored and the host's own counter decides. For example, at step 2
        // this shows step 3, the collect page, and from step 3 it opens the outlets dialog.
        showStep(this.step + 1);
    }

    @Override
    public void onPreviousStep(int step) {
        // From step 1 this goes to 0 and reopens the notice dialog over the current page, whose
        // cancel button closes the screen.
        showStep(this.step - 1);
    }

    @Override
    public void onCancelApply() {
        finish();
    }
}
