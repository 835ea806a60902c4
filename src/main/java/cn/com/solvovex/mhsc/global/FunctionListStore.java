/*
 * Behaves exactly like FunctionDataStore: each getInstance makes a new wrapper, and save and clear
 * reach the one FunctionCache singleton, so both classes overwrite the same value.
 */
package cn.com.solvovex.mhsc.global;

import android.content.Context;

/**
 * 保存功能列表原文；与 {@link FunctionCache} 共用同一份缓存，恢复界面时从那里读出。
 */
public class FunctionListStore {

    private final FunctionCache cache;

    private FunctionListStore(Context context) {
        cache = FunctionCache.getInstance(context);
    }

    public static FunctionListStore getInstance(Context context) {
        return new FunctionListStore(context);
    }

    public void save(String functionList) {
        cache.save(functionList);
    }

    public void clear() {
        cache.clear();
    }
}
