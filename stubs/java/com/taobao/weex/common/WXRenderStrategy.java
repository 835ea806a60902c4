// Stand-in for com.taobao.weex.common.WXRenderStrategy (Weex page engine).
package com.taobao.weex.common;

/**
 * How a page's views are built.
 */
public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
