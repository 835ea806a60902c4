/*
 * Host shares a title, text and URL, then reports the outcome to the page through the JSCallback.
 */
package cn.com.solvovex.weex_support.interfaces;

import com.taobao.weex.bridge.JSCallback;

/**
 * Weex 页面发起分享，结果通过 JSCallback 回给页面
 */
public interface IShareHandler {
    void share(String title, String text, String url, JSCallback callback);
}
