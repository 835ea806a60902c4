/*
 * A static pass-through to FunctionCache with no state of its own. register and put make the same
 * call, so either name stores a URL under a function id. clear removes all stored URLs.
 */
package cn.com.solvovex.mhsc.remote.data;

import cn.com.solvovex.mhsc.global.FunctionCache;

/**
 * 登记功能编号对应的 weex 地址，存入 {@link FunctionCache}。
 */
public class WeexUrlRegistry {

    private WeexUrlRegistry() {
    }

    public static void register(String fnid, String url) {
        FunctionCache.putWeexUrl(fnid, url);
    }

    public static void put(String fnid, String url) {
        FunctionCache.putWeexUrl(fnid, url);
    }

    public static void clear() {
        FunctionCache.clearWeexUrls();
    }
}
