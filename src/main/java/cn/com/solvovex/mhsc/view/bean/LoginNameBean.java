/*
 * Persists recently used login names as one Gson JSON string in a private SharedPreferences file.
 * get rebuilds the bean from that string, registerUsed reorders the list in memory, and save
 * writes the whole bean back. A change made by registerUsed is lost unless save follows it.
 */
package cn.com.solvovex.mhsc.view.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solvovex.framework.exception.AppException;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 登录过的账号名缓存，供登录框联想。最近用过的排在最前，最多保留 MAX_COUNT 个。
 * 存在 SharedPreferences 里，get 读出，save 写回。
 */
public class LoginNameBean extends JsonUtils {
    private static final String PREF_NAME = "login_names";
    private static final String KEY = "names";
    private static final int MAX_COUNT = 10;

    /**
     * Initialized so that a bean created directly is ready to use; get also replaces a null list
     * after parsing.
     */
    private List<LoginNameItem> names = new ArrayList<>();

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读出缓存的账号名，没有缓存时返回空的对象
     */
    public static LoginNameBean get() throws AppException {
        String json = prefs().getString(KEY, null);
        if (json == null) {
            return new LoginNameBean();
        }
        try {
            LoginNameBean bean = new Gson().fromJson(json, LoginNameBean.class);
            // Covers a stored object whose names member is null or missing.
            if (bean.names == null) {
                bean.names = new ArrayList<>();
            }
            return bean;
        } catch (JsonParseException e) {
            throw new AppException("登录账号缓存解析失败", e);
        }
    }

    public List<LoginNameItem> getCachedLoginNames() {
        return names;
    }

    /**
     * 记录一次使用：已有的同名账号移到最前
     */
    public void registerUsed(LoginNameItem item) {
        // remove relies on LoginNameItem.equals, so an entry with the same name is dropped before
        // the new one goes to index 0. Example: [b, a, c] plus a becomes [a, b, c]. With ten names
        // stored, an eleventh distinct name pushes the oldest off the end.
        names.remove(item);
        names.add(0, item);
        while (names.size() > MAX_COUNT) {
            names.remove(names.size() - 1);
        }
    }

    public void save() throws AppException {
        // commit writes synchronously and reports success, so a failed write becomes an
        // AppException instead of passing silently.
        if (!prefs().edit().putString(KEY, new Gson().toJson(this)).commit()) {
            throw new AppException("登录账号缓存保存失败");
        }
    }
}
