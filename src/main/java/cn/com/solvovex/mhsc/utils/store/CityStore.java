/*
 * Stores the current city and the user's state in that city as strings in one private
 * SharedPreferences file. Reads return null when nothing has been stored, except the city id,
 * which falls back to the current Flavor's city. Several differently named getters and setters map
 * to each key. Because they go through the same key, writing through one name is visible through
 * every other name.
 */
package cn.com.solvovex.mhsc.utils.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.solvovex.mhsc.global.Flavor;

/**
 * 当前地市及用户在该地市的状态，存在 SharedPreferences 中。
 * <p>
 * 城市编号未选择过时取当前 Flavor 的城市；customerstate 为服务端返回的匹配状态
 * （match / unmatch / notexist / guest），tsxx 为与之对应的提示信息。
 * 同一项数据有几个读写名称（如 setTsxx / setTip / setPromptMessage），读写的是同一个值。
 */
public class CityStore {

    private static final String PREFS = "city_store";
    private static final String KEY_CITY_ID = "cityid";
    private static final String KEY_CUSTOMER_STATE = "customerstate";
    private static final String KEY_CUSTOMER_ID = "customerid";
    private static final String KEY_TSXX = "tsxx";
    private static final String KEY_USER_TYPE = "usertype";
    private static final String KEY_SYSTEM = "system";

    /**
     * Created by whichever caller asks first; contexts passed on later calls are ignored.
     */
    private static CityStore instance;

    private final SharedPreferences prefs;

    private CityStore(Context context) {
        // The application context is used so that the singleton does not hold an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CityStore getInstance(Context context) {
        if (instance == null) {
            instance = new CityStore(context);
        }
        return instance;
    }

    public static CityStore get(Context context) {
        return getInstance(context);
    }

    private String read(String key) {
        // A key that has never been written reads as null.
        return prefs.getString(key, null);
    }

    private void write(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate read sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    // ---- 城市 ----

    public String getCityId() {
        // Writing null through setCityId removes the key in SharedPreferences, so reads fall back
        // to the Flavor city again.
        return prefs.getString(KEY_CITY_ID, Flavor.current().getCityId());
    }

    public void setCityId(String cityId) {
        write(KEY_CITY_ID, cityId);
    }

    public String getCityCode() {
        return getCityId();
    }

    /** 区划代码，即城市编号 */
    public String getAreaCode() {
        return getCityId();
    }

    /** 城市名称：城市列表只有当前 Flavor 的城市 */
    public String getCityName() {
        // The name always comes from the Flavor and does not follow a stored city id, even one set
        // through setCityId.
        return Flavor.current().getCityName();
    }

    public String getCity() {
        return getCityName();
    }

    public String getCurrentCity() {
        return getCityName();
    }

    // ---- 用户在该地市的状态 ----

    public String getCustomerState() {
        return read(KEY_CUSTOMER_STATE);
    }

    public void setCustomerState(String customerState) {
        write(KEY_CUSTOMER_STATE, customerState);
    }

    /**
     * getMatchState, getStatus and getMsgcode all return the customerstate value.
     */
    public String getMatchState() {
        return getCustomerState();
    }

    public String getStatus() {
        return getCustomerState();
    }

    public String getMsgcode() {
        return getCustomerState();
    }

    public String getCustomerId() {
        return read(KEY_CUSTOMER_ID);
    }

    public void setCustomerId(String customerId) {
        write(KEY_CUSTOMER_ID, customerId);
    }

    /**
     * Same value as getCustomerId.
     */
    public String getUserId() {
        return getCustomerId();
    }

    /** 状态提示信息 */
    public void setTsxx(String tsxx) {
        write(KEY_TSXX, tsxx);
    }

    public void setTip(String tsxx) {
        setTsxx(tsxx);
    }

    public void setPromptMessage(String tsxx) {
        setTsxx(tsxx);
    }

    /**
     * getDescription, getMsg and getMessage all read the value written by setTsxx, setTip or
     * setPromptMessage.
     */
    public String getDescription() {
        return read(KEY_TSXX);
    }

    public String getMsg() {
        return getDescription();
    }

    public String getMessage() {
        return getDescription();
    }

    // ---- 用户类型与所属系统 ----

    public String getUserType() {
        return read(KEY_USER_TYPE);
    }

    public void setUserType(String userType) {
        write(KEY_USER_TYPE, userType);
    }

    public String getSystem() {
        return read(KEY_SYSTEM);
    }

    public void setSystem(String system) {
        write(KEY_SYSTEM, system);
    }

    /**
     * setSystemType and setSystemFlag write the same "system" key that getSystemFlag, getSystemId
     * and getSystemName read.
     */
    public void setSystemType(String system) {
        setSystem(system);
    }

    public void setSystemFlag(String system) {
        setSystem(system);
    }

    public String getSystemFlag() {
        return getSystem();
    }

    public String getSystemId() {
        return getSystem();
    }

    public String getSystemName() {
        return getSystem();
    }
}
