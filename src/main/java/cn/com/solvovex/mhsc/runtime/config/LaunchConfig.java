/*
 * Static launch-time queries: one reports whether the current Flavor uses the high API, the other
 * reads a boolean resource flag; the private constructor prevents instances.
 */
package cn.com.solvovex.mhsc.runtime.config;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;

/**
 * 启动页配置。
 */
public class LaunchConfig {

    private LaunchConfig() {
    }

    /**
     * 配置是否已就绪：使用新接口（highAPi）的版本从服务端取功能配置，不需要再加载版本常量类。
     */
    public static boolean isConfigReady() {
        return Flavor.current().isHighAPi();
    }

    /** 是否使用小图标启动动画 */
    public static boolean isTinyLauncherEnabled() {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.config_tiny_launcher_enabled);
    }
}
