/*
 * Host opens a native screen named by its class name, passes on the parameter map, and can answer
 * the page through the callback.
 */
package cn.com.solvovex.weex_support.interfaces;

import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

/**
 * Weex 页面按类名打开原生界面
 */
public interface IStartActivityHandler {
    void startActivity(String className, Map<String, Object> parameters, JSCallback jsCallback);
}
