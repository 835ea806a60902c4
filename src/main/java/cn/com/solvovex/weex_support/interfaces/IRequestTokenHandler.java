/*
 * Host obtains a short token and passes it to requestShortTokenSuccess on the given callback.
 */
package cn.com.solvovex.weex_support.interfaces;

/**
 * Weex 页面向原生请求短令牌；取到后通过回调交回。
 */
public interface IRequestTokenHandler {
    void requestToken(IShortTokenCallBack callBack);
}
