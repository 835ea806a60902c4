/*
 * Picks which retirement-calculation screen to open by asking the server for the current person's
 * category through BusinessRequests.queryCheckAppPersonInfo. Employees go straight to the
 * inherited launchTarget. Residents first get the inherited intent replaced with one for
 * ResidentRetirementCalculateActivity. Any other answer shows an error dialog.
 */
package cn.com.solvovex.mhsc.calculation;

import android.content.Intent;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.retirementcalculation.activity.RetirementCalculateActivity;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.activity.ResidentRetirementCalculateActivity;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean.AppPerBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class ResidentCalculatePresenter extends BaseTask {

    private BaseActivity activity;

    public ResidentCalculatePresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void startCalculate() {
        // The call is asynchronous, so the branch on the person's category runs later in
        // onSuccess, and request failures only show the error text in a dialog.
        BusinessRequests.queryCheckAppPersonInfo(activity, true, new SimpleDealListener() {
            @Override
            public void onError(String errorText) {
                activity.dialogAlert(errorText);
            }

            @Override
            public void onSuccess(String response) {
                AppPerBean appPerBean = JsonUtils.fromJson(response, AppPerBean.class);
                // The employee check comes first, so a bean that reports both categories takes the
                // employee path.
                if (appPerBean.isEmployee()) {
                    launchTarget();
                } else if (appPerBean.isResident()) {
                    // Has to run before launchTarget so the inherited intent already targets the
                    // resident screen when it is used.
                    prepareResidentIntent();
                    launchTarget();
                } else {
                    activity.dialogAlert("获取人群类别失败！");
                }
            }
        });
    }

    private void prepareResidentIntent() {
        // Overwrites the intent field inherited from BaseTask; getTargetClass is left unchanged.
        intent = new Intent(activity, ResidentRetirementCalculateActivity.class);
    }

    @Override
    protected boolean isFinishAfter() {
        // Reported to BaseTask as true for this presenter.
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return RetirementCalculateActivity.class;
    }
}
