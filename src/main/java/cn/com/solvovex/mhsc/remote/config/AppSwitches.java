/*
 * Reads a feature flag from a bool resource through the application's Resources on every call.
 * Nothing is cached, and the private constructor means no instance is ever created.
 */
package cn.com.solvovex.mhsc.remote.config;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;

/**
 * 功能开关，取自本版本的 bool 资源（res/values/config_utils.xml）。
 */
public class AppSwitches {

    private AppSwitches() {
    }

    /** 是否开启快捷登录 */
    public static boolean isFastLoginEnabled() {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.config_fast_login_enabled);
    }
}
