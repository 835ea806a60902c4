/*
 * A BaseTask that opens LawsRegulationsListActivity with the column id "13" under "lmid", reusing
 * that list screen for this column. requiresLogin is not overridden, so whether login is needed
 * comes from BaseTask.
 */
package cn.com.solvovex.mhsc.models.recruitment;

import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity.LawsRegulationsListActivity;

/**
 * 招聘信息查询：招聘信息栏目的信息列表
 */
public class JobInfoLauncher extends BaseTask {
    /** 招聘信息栏目 */
    private static final String COLUMN_JOB = "13";

    public JobInfoLauncher(Context context) {
        super(context);
    }

    @Override
    protected Class getTargetClass() {
        return LawsRegulationsListActivity.class;
    }

    @Override
    protected void fillIntentExtras(Intent intent) {
        intent.putExtra("lmid", COLUMN_JOB);
    }
}
