/*
 * A static pass-through to FunctionCache with no state of its own. put stores a URL under a
 * function id, and clear removes all stored URLs.
 */
package cn.com.solvovex.mhsc.remote.data;

import cn.com.solvovex.mhsc.global.FunctionCache;

/**
 * 功能编号对应的 weex 地址缓存，存于 {@link FunctionCache}。
 */
public class WeexUrlCache {

    private WeexUrlCache() {
    }

    public static void put(String fnid, String url) {
        FunctionCache.putWeexUrl(fnid, url);
    }

    public static void clear() {
        FunctionCache.clearWeexUrls();
    }
}
