/*
 * Closes a Weex page by finishing the given activity.
 */
package cn.com.solvovex.mhsc.weex.bridge;

import android.app.Activity;

import cn.com.solvovex.weex_support.interfaces.INavigationHandler;

public class NavigationHandler implements INavigationHandler {

    @Override
    public void close(Activity activity) {
        activity.finish();
    }
}
