/*
 * Runs a fixed chain of screens one after another. Each ScreenStep opens its activity for a result
 * and reports done or failed, and runStep moves on to the next index only on done. start must be
 * called to begin, and the callback it receives is used for the whole chain. The first failure
 * ends the chain, so later screens never open.
 */
package cn.com.solvovex.mhsc.models.setup.task.activation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.library.android.utils.atomictask.Step;
import cn.com.solvovex.mhsc.models.ecard.activity.ActiveSiCardActivity;
import cn.com.solvovex.mhsc.models.ecard.activity.BindPhoneActivity;
import cn.com.solvovex.mhsc.models.ecard.activity.ECardSetPasswordActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次使用电子社保卡前的准备：激活社保卡（社保卡已激活的老用户跳过）、设置支付密码、绑定手机号，
 * 依次打开各自的页面，一页没有完成（没有返回 RESULT_OK）就停下并回调 onFailure。
 */
public class ActivationTask {
    private final FragmentActivity activity;
    private final List<Step> steps = new ArrayList<>();
    private TaskCallback callback;

    private ActivationTask(FragmentActivity activity, boolean isOldUser) {
        this.activity = activity;
        // Old users start directly at setting the password, so the chain has two steps instead of
        // three.
        if (!isOldUser) {
            steps.add(new ScreenStep("激活社保卡", ActiveSiCardActivity.class, null));
        }
        // The password screen is opened with isResetPassword set to false.
        steps.add(new ScreenStep("设置支付密码", ECardSetPasswordActivity.class, "isResetPassword"));
        steps.add(new ScreenStep("绑定手机号", BindPhoneActivity.class, null));
    }

    /**
     * @param isOldUser 社保卡已激活
     */
    public static ActivationTask create(FragmentActivity activity, boolean isOldUser) {
        return new ActivationTask(activity, isOldUser);
    }

    public void start(TaskCallback callback) {
        this.callback = callback;
        runStep(0);
    }

    /**
     * Each call after the first runs inside the previous screen's result callback, so the steps
     * run strictly in list order. An index past the end means every step finished.
     */
    private void runStep(final int index) {
        if (index >= steps.size()) {
            callback.onSuccess();
            return;
        }
        final Step step = steps.get(index);
        step.run(new Step.Result() {
            @Override
            public void onDone() {
                runStep(index + 1);
            }

            @Override
            public void onFailed(String error) {
                // Progress is the share of steps completed before the failing one, as an integer
                // percent. With three steps, failing the second gives 1*100/3 = 33, and failing
                // the first always gives 0.
                callback.onFailure(step, index * 100 / steps.size(), error);
            }
        });
    }

    /**
     * 打开一个页面，页面返回 RESULT_OK 即完成。falseFlag 不为空时以 false 传给页面（如设置而非修改密码）。
     */
    private class ScreenStep extends Step {
        private final Class<? extends Activity> screen;
        private final String falseFlag;

        ScreenStep(String name, Class<? extends Activity> screen, String falseFlag) {
            super(name);
            this.screen = screen;
            this.falseFlag = falseFlag;
        }

        @Override
        public void run(final Result result) {
            // All steps share request code 1000. Only one step is open at a time, because each one
            // starts from the previous step's result.
            ActivityResultProxy proxy = ActivityResultProxy.create(activity).target(screen);
            if (falseFlag != null) {
                proxy.param(falseFlag, false);
            }
            proxy.startForResult(1000, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Any result other than RESULT_OK, including the user backing out, counts as
                    // failure, with a message that names the step.
                    if (resultCode == Activity.RESULT_OK) {
                        result.onDone();
                    } else {
                        result.onFailed("您没有完成" + getName() + "，将不能使用本功能");
                    }
                }
            });
        }
    }
}
