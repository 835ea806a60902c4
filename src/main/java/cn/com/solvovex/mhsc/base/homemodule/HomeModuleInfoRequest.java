/*
 * Holds the home-module request parameters and converts them to a form map. Every constructor sets
 * customerstate and cityid. Only the longer chained constructors fill system and username, and
 * toHashMap omits any of them that are still null.
 */
package cn.com.solvovex.mhsc.base.homemodule;

import java.util.HashMap;

/**
 * 首页模块请求参数：用户在该地市的状态和城市编号，部分版本另带所属系统和用户名。
 */
public class HomeModuleInfoRequest {

    private final String customerstate;
    private final String cityid;
    private String system;
    private String username;

    public HomeModuleInfoRequest(String customerstate, String cityid) {
        this.customerstate = customerstate;
        this.cityid = cityid;
    }

    public HomeModuleInfoRequest(String customerstate, String cityid, String system) {
        this(customerstate, cityid);
        this.system = system;
    }

    public HomeModuleInfoRequest(String customerstate, String cityid, String system, String username) {
        this(customerstate, cityid, system);
        this.username = username;
    }

    /**
     * Only customerstate has a getter; the other values are read only through toHashMap.
     */
    public String getCustomerstate() {
        return customerstate;
    }

    /** 作为表单参数，未设置的项不带 */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> map = new HashMap<>();
        put(map, "customerstate", customerstate);
        put(map, "cityid", cityid);
        put(map, "system", system);
        put(map, "username", username);
        return map;
    }

    /**
     * Only null is skipped; an empty string is kept as a parameter with an empty value.
     */
    private static void put(HashMap<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
