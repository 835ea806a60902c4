/*
 * Plugs BusQueryListActivity into the BaseTask launch flow by naming it as the target. It does not
 * override requiresLogin, so the base class decides whether login is needed.
 */
package cn.com.solvovex.mhsc.models.bus;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.bus_query.activity.BusQueryListActivity;

/**
 * 市内公交查询
 */
public class BusQueryLauncher extends BaseTask {

    public BusQueryLauncher(Context context) {
        super(context);
    }

    @Override
    protected Class getTargetClass() {
        return BusQueryListActivity.class;
    }
}
