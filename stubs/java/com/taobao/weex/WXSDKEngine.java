// Stand-in for com.taobao.weex.WXSDKEngine (Weex page engine): keeps the native modules pages may
// call.
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's registry.
 */
public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();

    /**
     * Registers a native module under the name pages call it by; a later registration replaces an
     * earlier one.
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("Invalid module: " + moduleName);
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }
}
