/*
 * Persists three function lists and a flag as strings in a private SharedPreferences file, turning
 * lists into Gson JSON on write and parsing them back on read. Every write goes through apply(),
 * so it is queued and returns at once. Reads come in two forms: getList returns an untyped list,
 * or null when nothing is stored, while getFunctions and getSegments parse into typed lists and
 * return an empty list instead of null. The save methods are aliases of the set methods, and
 * saveFunctions also records the user-defined flag.
 */
package cn.com.solvovex.mhsc.data.function;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.base.function.Segment;

/**
 * 功能列表的本地存储（济南、滨州）：常用功能、全部功能、用户自选的首页功能，各以 JSON 存放。
 * <p>
 * 列表项为服务端功能数据（fnid、fnname、sxh 等字段）。userDefined 为 "true" 表示用户自选过，
 * "false" 表示首页功能取自常用功能。
 */
public class FunctionRepository {

    private static final String PREFS = "function_repository";
    private static final String KEY_COMMON = "common_functions";
    private static final String KEY_ALL = "all_functions";
    private static final String KEY_USER = "user_functions";
    private static final String KEY_USER_DEFINED = "user_defined";

    private final Gson gson = new Gson();

    /**
     * Fetched from the application instance on every call, so this class holds no Context of its
     * own.
     */
    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void putList(String key, List list) {
        prefs().edit().putString(key, gson.toJson(list)).apply();
    }

    private List getList(String key) {
        String json = prefs().getString(key, null);
        // Parsing against List.class gives Gson's default element types, where each JSON object
        // comes back as a map rather than a Function; use the typed getters when Function
        // instances are needed.
        return json == null ? null : gson.fromJson(json, List.class);
    }

    private List<Function> getFunctions(String key) {
        String json = prefs().getString(key, null);
        List<Function> list = json == null ? null
                : gson.<List<Function>>fromJson(json, new TypeToken<List<Function>>() {
                }.getType());
        // Gson also returns null for the stored text "null", and that case becomes an empty list
        // here as well.
        return list == null ? new ArrayList<Function>() : list;
    }

    /** 常用功能 */
    public void setCommonList(List list) {
        putList(KEY_COMMON, list);
    }

    public void saveCommonFunctions(List list) {
        setCommonList(list);
    }

    /** 全部功能 */
    public void setAllList(List list) {
        putList(KEY_ALL, list);
    }

    public void saveAllFunctions(List list) {
        setAllList(list);
    }

    /** 用户的首页功能，没有存过时为 null */
    public List getUserList() {
        return getList(KEY_USER);
    }

    public void setUserList(List list) {
        putList(KEY_USER, list);
    }

    /** "true" 为用户自选，"false" 为取自常用功能 */
    public void setUserDefined(String userDefined) {
        prefs().edit().putString(KEY_USER_DEFINED, userDefined).apply();
    }

    /** 用户的首页功能，没有时为空列表 */
    public List<Function> getUserFunctions() {
        return getFunctions(KEY_USER);
    }

    /** 用户选定的首页功能（按显示顺序），记为用户自选 */
    public void saveFunctions(List functions) {
        setUserList(functions);
        // The list and the flag are written as two separate apply() calls, one after the other.
        setUserDefined("true");
    }

    /** 全部功能按分组，没有时为空列表 */
    public List<Segment> getSegments() {
        String json = prefs().getString(KEY_ALL, null);
        List<Segment> list = json == null ? null
                : gson.<List<Segment>>fromJson(json, new TypeToken<List<Segment>>() {
                }.getType());
        return list == null ? new ArrayList<Segment>() : list;
    }

    /** 默认的首页功能（常用功能），没有时为空列表 */
    public List<Function> getDefaultFunctions() {
        return getFunctions(KEY_COMMON);
    }
}
