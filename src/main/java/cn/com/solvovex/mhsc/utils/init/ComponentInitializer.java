/*
 * Passes a context to ToastUtils.getInstance at two points: once at app start and once per screen.
 * setup stores the application context. The other three entry points pass their context on as
 * given, so each call replaces the previous registration.
 */
package cn.com.solvovex.mhsc.utils.init;

import android.content.Context;

import cn.com.solvovex.mhsc.utils.ToastUtils;

/**
 * 公共组件的初始化：应用启动时登记应用的 Context，每个界面创建时登记该界面，
 * 之后不带 Context 的提示（ToastUtils）显示在最近登记的界面上。
 */
public class ComponentInitializer {

    private ComponentInitializer() {
    }

    /** 应用启动时调用 */
    public static void setup(Context application) {
        // Taking the application context keeps the registration from holding on to any activity.
        ToastUtils.getInstance(application.getApplicationContext());
    }

    /** 界面创建时调用 */
    public static void initialize(Context activity) {
        ToastUtils.getInstance(activity);
    }

    public static void init(Context activity) {
        initialize(activity);
    }

    /** 登记 context（应用或界面）为公共组件的当前 Context */
    public static void configure(Context context) {
        ToastUtils.getInstance(context);
    }
}
