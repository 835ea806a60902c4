/*
 * A BaseTask that requires login and names KeepInformationNewActivity as its target activity;
 * everything else about launching comes from BaseTask.
 */
package cn.com.solvovex.mhsc.task.keepinformation;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.activity.KeepInformationNewActivity;

/**
 * 东营个人基本信息维护：要先登录，之后打开信息维护界面
 */
public class KeepInformationTask extends BaseTask {

    public KeepInformationTask(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetActivity() {
        return KeepInformationNewActivity.class;
    }
}
