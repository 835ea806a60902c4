/*
 * Host shows a short message on behalf of a Weex page.
 */
package cn.com.solvovex.weex_support.interfaces;

/**
 * Weex 页面弹出提示
 */
public interface IToastHandler {
    void showToast(String message);
}
