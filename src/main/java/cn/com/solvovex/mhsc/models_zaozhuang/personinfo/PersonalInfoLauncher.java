/*
 * Configures a BaseTask to require login and to target the base info screen; BaseTask decides how
 * these two answers are used and how the title reaches the screen.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.personinfo;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.activity.BaseInfoActivity;

/**
 * 基本信息维护：需要登录，打开个人基本信息的查看与修改页面，标题由 open(title) 给出。
 */
public class PersonalInfoLauncher extends BaseTask {

    public PersonalInfoLauncher(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return BaseInfoActivity.class;
    }
}
