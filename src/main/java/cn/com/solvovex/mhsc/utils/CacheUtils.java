/*
 * Persists small app state in one private SharedPreferences file reached through the application
 * instance, so callers need no Context. Most values are strings, with a few booleans, an int and a
 * string set. Every write uses apply: the in-memory value changes at once and the disk write
 * happens in the background. Beyond the preferences, the class keeps an in-memory tip map shared
 * by all callers and can delete files under the cache directory.
 */
package cn.com.solvovex.mhsc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.global.UserManager;

/**
 * 本地缓存：服务端地址、首页数据、功能列表、草稿等以字符串存在 SharedPreferences 中，
 * 同一项的不同读写方法（如 setYdspFlag / getMoveFlag）对应同一个键。未存过时读出 null。
 */
public class CacheUtils {

    /**
     * Name of the preferences file; values already stored are only found under this name.
     */
    private static final String PREFS = "cache_utils";
    /**
     * The keys clearAll removes: the two home-data caches plus the auth, menu, module and track
     * caches. Drafts, login info and the server address are not in the list.
     */
    private static final String[] HOME_KEYS = {"home_info_guest", "home_info_user",
            "cached_auth", "cached_menus", "cached_modules", "cached_track"};
    /**
     * Static and never written to disk, so entries last only while the process lives.
     */
    private static final Map<String, Object> TIP_MAP = new HashMap<>();

    private CacheUtils() {
    }

    private static SharedPreferences prefs() {
        // Depends on BaseApplication.getInstance being set. Android hands back the same
        // SharedPreferences object for the same name, so fetching it on every access is cheap.
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // A null default lets callers tell a key that was never stored from an empty string.
        return prefs().getString(key, null);
    }

    private static void put(String key, String value) {
        // apply returns without waiting for the disk write.
        prefs().edit().putString(key, value).apply();
    }

    /** 按键读取，未存过时为空串 */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Guest and user home data live under separate keys; getCachedHomeInfo picks one by login
     * state.
     */
    public static void cacheGuestHomeInfo(String value) {
        put("home_info_guest", value);
    }

    public static void cacheUserHomeInfo(String value) {
        put("home_info_user", value);
    }

    /**
     * saveEditedFunctions, saveEditableFunctions and saveHomeFunctions all write
     * "edited_functions", which getEditedFunctions reads.
     */
    public static void saveEditedFunctions(String value) {
        put("edited_functions", value);
    }

    public static void saveEditableFunctions(String value) {
        put("edited_functions", value);
    }

    public static void saveHomeFunctions(String value) {
        put("edited_functions", value);
    }

    /**
     * Its own key, so saving defaults does not overwrite the edited list.
     */
    public static void saveDefaultFunctions(String value) {
        put("default_functions", value);
    }

    public static String getServerAddress() {
        return get("server_address");
    }

    public static void saveServerAddress(String value) {
        put("server_address", value);
    }

    /**
     * Read back by getSessionKey.
     */
    public static void setUrl(String value) {
        put("url", value);
    }

    public static void setHiddenUrl(String value) {
        put("hidden_url", value);
    }

    /** 缓存的医保页地址（setUrl 所存），医保页据此判断是否需要重新载入 */
    public static String getSessionKey() {
        return get("url");
    }

    public static String getLoginInfo() {
        return get("login_info");
    }

    public static void setLoginInfo(String value) {
        put("login_info", value);
    }

    public static void setCachedAuth(String value) {
        put("cached_auth", value);
    }

    public static void setCachedMenus(String value) {
        put("cached_menus", value);
    }

    /** 托管菜单（TrusteeMenu.query 存入），没有时为 null */
    public static String getCachedMenus() {
        return get("cached_menus");
    }

    public static void setCachedModules(String value) {
        put("cached_modules", value);
    }

    public static void setCachedTrack(String value) {
        put("cached_track", value);
    }

    /**
     * The ydsp_* and empno setters pair with the getMove* getters below, which read the same keys.
     */
    public static void setYdspFlag(String value) {
        put("ydsp_flag", value);
    }

    public static String getMoveFlag() {
        return get("ydsp_flag");
    }

    public static void setYdspMsg(String value) {
        put("ydsp_msg", value);
    }

    public static String getMoveTip() {
        return get("ydsp_msg");
    }

    public static void setYdspUrl(String value) {
        put("ydsp_url", value);
    }

    public static String getMoveUrl() {
        return get("ydsp_url");
    }

    public static void setEmpno(String value) {
        put("empno", value);
    }

    public static String getMoveTarget() {
        return get("empno");
    }

    /**
     * readCache and saveCache share "update_image".
     */
    public static String readCache() {
        return get("update_image");
    }

    public static void saveCache(String value) {
        put("update_image", value);
    }

    public static String getPhotoBase64() {
        return get("face_base64");
    }

    /**
     * saveFaceBase64, saveFaceImage, setFaceImage and setCroppedFace all overwrite "face_base64",
     * which getPhotoBase64 reads.
     */
    public static void saveFaceBase64(String value) {
        put("face_base64", value);
    }

    public static void saveFaceImage(String value) {
        put("face_base64", value);
    }

    public static void setFaceImage(String value) {
        put("face_base64", value);
    }

    public static void setCroppedFace(String value) {
        put("face_base64", value);
    }

    public static void setReadNoticeIds(String value) {
        put("read_notice_ids", value);
    }

    public static void cacheBaseInfo(String value) {
        put("injury_base_info", value);
    }

    public static String getBaseInfoCache() {
        return get("injury_base_info");
    }

    public static void cacheAccidentInfo(String value) {
        put("injury_accident_info", value);
    }

    public static String getAccidentInfoCache() {
        return get("injury_accident_info");
    }

    public static void cacheEmployerInfo(String value) {
        put("injury_employer_info", value);
    }

    public static String getEmployerInfoCache() {
        return get("injury_employer_info");
    }

    public static void cacheOtherInfo(String value) {
        put("injury_other_info", value);
    }

    public static String getOtherInfoCache() {
        return get("injury_other_info");
    }

    public static String getBaseInfoDraft() {
        return get("injury_base_info");
    }

    public static void setBaseInfoDraft(String value) {
        put("injury_base_info", value);
    }

    public static String getHurtInfoDraft() {
        return get("injury_accident_info");
    }

    public static void setHurtInfoDraft(String value) {
        put("injury_accident_info", value);
    }

    public static String getUnitInfo() {
        return get("injury_employer_info");
    }

    public static void setUnitInfo(String value) {
        put("injury_employer_info", value);
    }

    public static void setUnitInfoDraft(String value) {
        put("injury_employer_info", value);
    }

    /**
     * Its own key, outside the injury_* set.
     */
    public static void setMaterialDraft(String value) {
        put("draft_material", value);
    }

    public static void setOtherInfoDraft(String value) {
        put("injury_other_info", value);
    }

    /**
     * The report_* keys are separate from the injury_* ones, so writes to one set never overwrite
     * the other.
     */
    public static String getAccidentInfo() {
        return get("report_accident_info");
    }

    public static void setAccidentInfo(String value) {
        put("report_accident_info", value);
    }

    public static String getPersonInfo() {
        return get("report_person_info");
    }

    public static void setPersonInfo(String value) {
        put("report_person_info", value);
    }

    public static String getReportInfo() {
        return get("report_info");
    }

    public static void setReportInfo(String value) {
        put("report_info", value);
    }

    /**
     * Same key as getPersonInfo; setStaffInfo likewise shares a key with setPersonInfo.
     */
    public static String getStaffInfo() {
        return get("report_person_info");
    }

    public static void setStaffInfo(String value) {
        put("report_person_info", value);
    }

    /**
     * Same key as setReportInfo.
     */
    public static void setReporterInfo(String value) {
        put("report_info", value);
    }

    public static void setTrusteeId(String value) {
        put("trustee_id", value);
    }

    public static void setTrusteeName(String value) {
        put("trustee_name", value);
    }

    /**
     * getLeftTitle and getLeftText both return the value setTrusteeName stored.
     */
    public static String getLeftTitle() {
        return get("trustee_name");
    }

    public static String getLeftText() {
        return get("trustee_name");
    }

    public static void setPrid(String value) {
        put("prid", value);
    }

    public static void setXm(String value) {
        put("xm", value);
    }

    /**
     * Returns what setXm stored.
     */
    public static String getUserName() {
        return get("xm");
    }

    /** 首页数据：已登录取用户的，否则取游客的 */
    public static String getCachedHomeInfo() {
        // The key is chosen on each call, so after login or logout the other cache is read without
        // clearing anything.
        return get(UserManager.getInstance().isLogin() ? "home_info_user" : "home_info_guest");
    }

    public static String getHomeInfoJson() {
        return getCachedHomeInfo();
    }

    /** 用户编辑过的首页功能，没有时为 "none" */
    public static String getEditedFunctions() {
        // "none" tells a list that was never saved apart from a saved empty string.
        return prefs().getString("edited_functions", "none");
    }

    /** 已读公告编号（逗号分隔），没有时为 defValue */
    public static String getReadNoticeIds(String defValue) {
        // The caller picks the default returned when nothing has been saved.
        return prefs().getString("read_notice_ids", defValue);
    }

    public static boolean isWelcomeShown(String userid) {
        // One flag per user id, false until setWelcomeShown has run for that id.
        return prefs().getBoolean("welcome_shown_" + userid, false);
    }

    public static void setWelcomeShown(String userid) {
        prefs().edit().putBoolean("welcome_shown_" + userid, true).apply();
    }

    // ---- 文章已读记录 ----

    public static boolean containsArticleId(String articleId) {
        // An empty set stands in when nothing is stored, so the answer is then false.
        return prefs().getStringSet("read_articles", new HashSet<String>()).contains(articleId);
    }

    public static boolean isArticleRead(String articleId) {
        return containsArticleId(articleId);
    }

    public static void saveArticleId(String articleId) {
        // The set returned by getStringSet must not be modified in place, so a copy is edited and
        // written back.
        Set<String> ids = new HashSet<>(prefs().getStringSet("read_articles", new HashSet<String>()));
        ids.add(articleId);
        prefs().edit().putStringSet("read_articles", ids).apply();
    }

    // ---- 预约挂号 ----

    public static void setReservationFlag(int flag) {
        // Stored as an int; getReserveType reads it with 0 as the default.
        prefs().edit().putInt("reservation_flag", flag).apply();
    }

    /** 0：预约并挂号，1：仅预约 */
    public static int getReserveType() {
        return prefs().getInt("reservation_flag", 0);
    }

    public static int getReserveMode() {
        return getReserveType();
    }

    /** 医保页各项的提示文字 */
    public static Map<String, Object> getTipMap() {
        // Returns the shared map itself, so a change made through one caller is seen by every
        // other.
        return TIP_MAP;
    }

    // ---- 清除 ----

    /** 清除缓存的首页数据 */
    public static void clearAll() {
        // All removals go into one editor and are applied together.
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : HOME_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static void clear() {
        clearAll();
    }

    /** 删除应用缓存目录下 dir 中的文件（dir 为空串时即缓存目录本身） */
    public static void clearDiskCache(String dir) {
        // Passing false keeps the named directory and removes only what is inside it.
        delete(new File(BaseApplication.getInstance().getCacheDir(), dir), false);
    }

    private static void delete(File file, boolean self) {
        // listFiles is null for a plain file or a missing path, so the recursion stops there.
        // Files are deleted by their parent's call, which passes self as true.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
