// Stand-in for com.taobao.weex.bridge.JSCallback (Weex page engine).
package com.taobao.weex.bridge;

/**
 * Hands a native result back to the page's script.
 */
public interface JSCallback {

    void invoke(Object data);
}
