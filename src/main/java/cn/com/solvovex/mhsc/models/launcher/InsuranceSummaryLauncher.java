/*
 * Opens the insurance summary screen directly; it overrides only the target activity and neither
 * needsPrepare nor onPrepare.
 */
package cn.com.solvovex.mhsc.models.launcher;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceSummaryActivity;

public class InsuranceSummaryLauncher extends BaseTask {
    public InsuranceSummaryLauncher(Context c) {
        super(c);
    }

    @Override
    protected Class getTargetActivity() {
        return InsuranceSummaryActivity.class;
    }
}
