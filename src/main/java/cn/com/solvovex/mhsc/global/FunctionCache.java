/*
 * Keeps two independent stores. One is a single raw function-list string persisted in a private
 * SharedPreferences file through a lazily created singleton. The other is a static in-memory map
 * from function id to weex URL that lasts only as long as the process. Map access is synchronized
 * on the class.
 */
package cn.com.solvovex.mhsc.global;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能列表缓存。
 * <p>
 * 实例部分把服务端返回的功能列表原文存入 SharedPreferences，界面被回收恢复时再读出；
 * 静态部分在内存中保存各功能编号对应的 weex 地址，供打开 weex 页面时取用。
 */
public class FunctionCache {

    private static final String PREFS = "function_cache";
    private static final String KEY_FUNCTION_LIST = "function_list";

    private static final Map<String, String> WEEX_URLS = new HashMap<>();
    private static FunctionCache instance;

    private final SharedPreferences prefs;

    private FunctionCache(Context context) {
        // Using the application context means the singleton never holds on to the Activity or
        // other Context that was passed in.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's Context is used; every later call returns the same instance whatever
     * it is given.
     */
    public static synchronized FunctionCache getInstance(Context context) {
        if (instance == null) {
            instance = new FunctionCache(context);
        }
        return instance;
    }

    public void save(String functionList) {
        prefs.edit().putString(KEY_FUNCTION_LIST, functionList).apply();
    }

    /** 缓存的功能列表原文，没有时为 null */
    public String getFunctionList() {
        return prefs.getString(KEY_FUNCTION_LIST, null);
    }

    public String getFunctionListJson() {
        return getFunctionList();
    }

    /**
     * Removes only the list string; the weex URL map is left untouched, and clearWeexUrls empties
     * it.
     */
    public void clear() {
        prefs.edit().remove(KEY_FUNCTION_LIST).apply();
    }

    // ---------------------------------------------------------------- weex 地址

    public static synchronized void putWeexUrl(String fnid, String url) {
        // A later put for the same fnid replaces the earlier URL, and HashMap accepts a null key
        // or value.
        WEEX_URLS.put(fnid, url);
    }

    public static void saveWeexUrl(String fnid, String url) {
        putWeexUrl(fnid, url);
    }

    public static synchronized String getWeexUrl(String fnid) {
        return WEEX_URLS.get(fnid);
    }

    public static synchronized void clearWeexUrls() {
        WEEX_URLS.clear();
    }

    /** 功能的 weex 页面地址；没有登记时为 ""（打开后显示空白页） */
    public static String buildWeexUrl(String fnid) {
        String url = getWeexUrl(fnid);
        return url == null ? "" : url;
    }
}
