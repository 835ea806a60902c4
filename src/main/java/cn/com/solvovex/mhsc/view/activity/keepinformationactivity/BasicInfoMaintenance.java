/*
 * A BaseTask that names KeepInformationActivity as its target and answers true to requiresLogin;
 * it adds no state or behaviour beyond these two overrides.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.view.activity.KeepInformationActivity;

/**
 * 基本信息维护：登录后打开个人信息页（KeepInformationActivity），标题由调用方给出。
 */
public class BasicInfoMaintenance extends BaseTask {

    public BasicInfoMaintenance(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetActivity() {
        return KeepInformationActivity.class;
    }
}
