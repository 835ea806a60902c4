/*
 * A BaseTask that answers that login is required and that BusinessProgressActivity is the screen
 * to open; nothing else is overridden.
 */
package cn.com.solvovex.mhsc.models.progress;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.business_progress.activity.BusinessProgressActivity;

/**
 * 办事进度查询，需要登录
 */
public class BusinessProgressQuery extends BaseTask {

    public BusinessProgressQuery(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return BusinessProgressActivity.class;
    }
}
