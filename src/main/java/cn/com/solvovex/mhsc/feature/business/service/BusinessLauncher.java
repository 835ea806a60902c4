/*
 * Overrides just two BaseTask hooks, requiring login and choosing BusinessListActivity; it adds no
 * intent extras and no launch logic of its own.
 */
package cn.com.solvovex.mhsc.feature.business.service;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_taian.business_process.activity.BusinessListActivity;

/**
 * 业务办理：需要登录，打开可办理业务列表。
 */
public class BusinessLauncher extends BaseTask {

    public BusinessLauncher(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return BusinessListActivity.class;
    }
}
