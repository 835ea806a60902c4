/*
 * Read-only list of Area; the concrete ArrayList type matches what Bundle.putParcelableArrayList
 * accepts.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_org_search.bean;

import java.util.ArrayList;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 定点医疗机构的行政区划列表（queryDdyljgXzqh 应答）。
 */
public class AreaListBean extends JsonUtils {

    private ArrayList<Area> ds;

    public ArrayList<Area> getDs() {
        return ds;
    }
}
