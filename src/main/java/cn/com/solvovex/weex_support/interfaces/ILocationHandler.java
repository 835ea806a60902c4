/*
 * Host looks up the current location and answers the page through the given callback.
 */
package cn.com.solvovex.weex_support.interfaces;

import com.taobao.weex.bridge.JSCallback;

/**
 * Weex 页面取当前位置，结果通过 JSCallback 回给页面
 */
public interface ILocationHandler {
    void getCurrentLocation(JSCallback callback);
}
