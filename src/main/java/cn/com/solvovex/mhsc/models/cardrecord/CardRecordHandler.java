/*
 * BaseTask that opens CreditCardRecordActivity and declares requiresLogin as true. showRecords is
 * its entry point and passes a title chosen by the caller, unchanged, to the inherited launch.
 */
package cn.com.solvovex.mhsc.models.cardrecord;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.credit_card_record.activity.CreditCardRecordActivity;

/**
 * 社保卡收支（刷卡）记录，需要登录
 */
public class CardRecordHandler extends BaseTask {

    public CardRecordHandler(Context context) {
        super(context);
    }

    /**
     * 以指定标题打开刷卡记录
     */
    public void showRecords(String title) {
        launch(title);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return CreditCardRecordActivity.class;
    }
}
