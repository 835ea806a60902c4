/*
 * Configures BaseTask through two overrides: one marks the task as needing login, the other names
 * SiCardInfoActivity as its target class.
 */
package cn.com.solvovex.mhsc.models.socialcard;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.si_card.activity.SiCardInfoActivity;

/**
 * 社保卡信息查询，需要登录
 */
public class SocialCardLauncher extends BaseTask {

    public SocialCardLauncher(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return SiCardInfoActivity.class;
    }
}
