/*
 * Reads UI flags from bool resources on every call, through the instance returned by
 * BaseApplication.getInstance(). Nothing is cached, and the private constructor keeps the class
 * static-only.
 */
package cn.com.solvovex.mhsc.remote.config;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;

/**
 * 界面开关，取自本版本的 bool 资源（res/values/config_utils.xml）。
 */
public class UiConfig {

    private UiConfig() {
    }

    /** 是否显示消息入口 */
    public static boolean isMessageEnabled() {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.config_message_enabled);
    }

    /** “我的”页是否使用新的中部布局 */
    public static boolean isNewMiddleLayout() {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.config_new_middle_layout);
    }
}
