/*
 * BaseTask that requires login and opens LossReportActivity. fillIntentExtras adds the extra
 * "lsgs", whose value is also "lsgs"; it is the only thing this class adds to the intent.
 */
package cn.com.solvovex.mhsc.models.cardsuspend;

import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.loss_report.Activity.LossReportActivity;

/**
 * 社保卡临时挂失，需要登录：打开挂失界面并指定为临时挂失
 */
public class SocialCardTempSuspendQuery extends BaseTask {

    public SocialCardTempSuspendQuery(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return LossReportActivity.class;
    }

    @Override
    protected void fillIntentExtras(Intent intent) {
        intent.putExtra("lsgs", "lsgs");
    }
}
