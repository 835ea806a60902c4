/*
 * Host closes the given activity when a Weex page asks it to.
 */
package cn.com.solvovex.weex_support.interfaces;

import android.app.Activity;

/**
 * Weex 页面关闭当前界面
 */
public interface INavigationHandler {
    void close(Activity activity);
}
