/*
 * Holds the ethnic group dictionary list ds, which stays null when absent from the data.
 */
package cn.com.solvovex.mhsc.view.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 民族字典查询结果
 */
public class NationBean extends JsonUtils {
    private List<NationItemBean> ds;

    public List<NationItemBean> getDs() {
        return ds;
    }
}
