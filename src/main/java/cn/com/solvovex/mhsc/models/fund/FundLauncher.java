/*
 * Configures a BaseTask through its two overrides: requiresLogin returns true and getTargetClass
 * returns AccumulationFundActivity.
 */
package cn.com.solvovex.mhsc.models.fund;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.public_accumulation_fund.activity.AccumulationFundActivity;

/**
 * 公积金，需要登录
 */
public class FundLauncher extends BaseTask {

    public FundLauncher(Context context) {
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
