/*
 * Tells BaseTask that login is required and that SiCardBindingActivity is the target. Unlike the
 * other launchers, it fixes its own title.
 */
package cn.com.solvovex.mhsc.local.app.binding;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models_changxing.si_card_binding.activity.SiCardBindingActivity;

/**
 * 社保卡绑定：需要登录，打开社保卡绑定页面，标题为“社保卡绑定”。
 */
public class BindingLauncher extends BaseTask {

    public BindingLauncher(Context context) {
        super(context);
        // Assigned after super(context) has run, so this fixed heading replaces any title the base
        // constructor set.
        title = "社保卡绑定";
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected Class getTargetClass() {
        return SiCardBindingActivity.class;
    }
}
