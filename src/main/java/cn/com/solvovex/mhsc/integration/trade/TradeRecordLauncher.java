/*
 * Tells BaseTask two things: a login is required first, and TradeRecordActivity is the screen to
 * open. The constructor adds nothing beyond the base setup.
 */
package cn.com.solvovex.mhsc.integration.trade;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_zibo.traderecord.activity.TradeRecordActivity;

/**
 * 社保卡交易记录：需要登录，打开按年份分页的交易记录列表。
 */
public class TradeRecordLauncher extends BaseTask {

    public TradeRecordLauncher(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return TradeRecordActivity.class;
    }
}
