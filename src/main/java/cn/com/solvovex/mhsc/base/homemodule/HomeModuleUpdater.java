/*
 * Static entry point for refreshing the home modules; load passes its three arguments unchanged to
 * HomeModuleLoader2.load.
 */
package cn.com.solvovex.mhsc.base.homemodule;

import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 首页下拉刷新：重新请求首页模块数据并缓存，结果交给回调（见 HomeModuleLoader2）。
 */
public class HomeModuleUpdater {

    private HomeModuleUpdater() {
    }

    public static void load(BaseActivity activity, boolean showProgress, RequestCallback callback) {
        HomeModuleLoader2.load(activity, showProgress, callback);
    }
}
