/*
 * Minimal BaseTask subclass that only sets the login requirement to true and names
 * MoreFunctionActivity as the target; everything else about launching, including any intent setup,
 * is inherited.
 */
package cn.com.solvovex.mhsc.extension.business;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.activity.MoreFunctionActivity;

/**
 * 扩展业务：需要登录，打开全部功能页（主要功能与各分类下的功能）。
 */
public class ExtensionLauncher extends BaseTask {

    public ExtensionLauncher(Context context) {
        super(context);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return MoreFunctionActivity.class;
    }
}
