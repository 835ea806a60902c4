/*
 * Has the same two overrides as FundLauncher: requiresLogin is true and the target is
 * AccumulationFundActivity, so both entries lead to the same screen.
 */
package cn.com.solvovex.mhsc.models.housingfund;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.public_accumulation_fund.activity.AccumulationFundActivity;

/**
 * 公积金查询入口，需要登录
 */
public class GjjEntrance extends BaseTask {

    public GjjEntrance(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return AccumulationFundActivity.class;
    }
}
