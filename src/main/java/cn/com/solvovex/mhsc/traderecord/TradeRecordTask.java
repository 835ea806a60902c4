/*
 * Opens TradeRecordActivity through BaseTask by supplying only the target screen class and keeping
 * the base class's login and loading steps.
 */
package cn.com.solvovex.mhsc.traderecord;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_zibo.traderecord.activity.TradeRecordActivity;

/**
 * 交易记录
 */
public class TradeRecordTask extends BaseTask {
    public TradeRecordTask(Context context) {
        super(context);
    }

    @Override
    protected Class getTargetClass() {
        return TradeRecordActivity.class;
    }
}
