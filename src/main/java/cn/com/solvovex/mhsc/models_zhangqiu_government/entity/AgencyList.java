/*
 * Wrapper that matches the reply's ds array of institution check rows.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.List;

/**
 * 医疗机构检查记录列表 (jclb, jcdlx = "yljgjc")。
 */
public class AgencyList {
    private List<AgencyItemData> ds;

    public List<AgencyItemData> getDs() {
        return ds;
    }
}
