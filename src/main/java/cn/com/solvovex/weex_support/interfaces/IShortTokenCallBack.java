/*
 * Called with the short token once an IRequestTokenHandler implementation has obtained it.
 */
package cn.com.solvovex.weex_support.interfaces;

/**
 * 短令牌取到后的回调
 */
public interface IShortTokenCallBack {
    void requestShortTokenSuccess(String shortToken);
}
