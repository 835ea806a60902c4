/*
 * Gives BaseTask a target activity, ActiveSiCardActivity, and a login requirement of true; the
 * constructor only passes the context up.
 */
package cn.com.solvovex.mhsc.cardactivation.launcher;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.ecard.activity.ActiveSiCardActivity;

/**
 * 社保卡激活：登录后打开激活页面（输入银行卡号激活社保卡）。
 */
public class SocialCardActivation extends BaseTask {

    public SocialCardActivation(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return ActiveSiCardActivity.class;
    }
}
