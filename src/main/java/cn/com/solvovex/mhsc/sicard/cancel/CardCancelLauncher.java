/*
 * A BaseTask that only states that login is required and names CancelCardActivity as the target
 * class; the rest of the launch behavior is inherited from BaseTask.
 */
package cn.com.solvovex.mhsc.sicard.cancel;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_binzhou.cancel_card.activity.CancelCardActivity;

/**
 * 社保卡注销：需要登录，打开注销页面，标题为功能名称。
 */
public class CardCancelLauncher extends BaseTask {

    public CardCancelLauncher(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return CancelCardActivity.class;
    }
}
