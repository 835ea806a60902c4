/*
 * Declares a BaseTask that requires login and targets AccountTransferActivity. Unlike
 * BindingLauncher, its constructor sets no title, so the title comes from whatever value BaseTask
 * or its caller gives.
 */
package cn.com.solvovex.mhsc.integration.account;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.view.AccountTransferActivity;

/**
 * 个人账户功能（账户划转申请）：需要登录，打开划转申请列表，标题由 open(title) 给出。
 */
public class AccountFunctionLauncher extends BaseTask {

    public AccountFunctionLauncher(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return AccountTransferActivity.class;
    }
}
