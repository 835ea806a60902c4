// Stand-in for com.taobao.weex.common.WXModule (Weex page engine): base of native modules that
// pages call.
package com.taobao.weex.common;

/**
 * A native module a page can call.
 */
public abstract class WXModule {
}
