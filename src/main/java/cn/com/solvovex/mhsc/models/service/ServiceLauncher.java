/*
 * Launches the nearby-search screen; all this subclass supplies is that target class, and the base
 * task decides how and when it is opened.
 */
package cn.com.solvovex.mhsc.models.service;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.baidu.activity.SearchNearbyActivity;

/**
 * 服务网点：附近的服务网点
 */
public class ServiceLauncher extends BaseTask {

    public ServiceLauncher(Context context) {
        super(context);
    }

    @Override
    protected Class getTargetClass() {
        return SearchNearbyActivity.class;
    }
}
