/*
 * Holds the parameters for the function-list request and turns them into a form map. The three
 * constructors chain, so cityid and cityname are set by every one, while areacode and system stay
 * null unless a longer constructor supplies them; toHashMap then leaves out each null value.
 */
package cn.com.solvovex.mhsc.base.function.requester;

import java.util.HashMap;

/**
 * 功能列表请求参数：城市编号、城市名称，部分版本另带区划代码和所属系统。
 */
public class GetFunctionRequest {

    private final String cityid;
    private final String cityname;
    private String areacode;
    private String system;

    public GetFunctionRequest(String cityid, String cityname) {
        this.cityid = cityid;
        this.cityname = cityname;
    }

    public GetFunctionRequest(String cityid, String cityname, String areacode) {
        this(cityid, cityname);
        this.areacode = areacode;
    }

    public GetFunctionRequest(String cityid, String cityname, String areacode, String system) {
        this(cityid, cityname, areacode);
        this.system = system;
    }

    /** 作为表单参数，未设置的项不带 */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> map = new HashMap<>();
        put(map, "cityid", cityid);
        put(map, "cityname", cityname);
        put(map, "areacode", areacode);
        put(map, "system", system);
        return map;
    }

    /**
     * Only null is skipped; an empty string is still sent as a key with an empty value.
     */
    static void put(HashMap<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
