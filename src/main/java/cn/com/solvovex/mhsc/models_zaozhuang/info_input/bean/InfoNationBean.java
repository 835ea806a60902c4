/*
 * Read-only wrapper of a dictionary response; ds holds NationItemBean entries and is null when
 * absent.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * 字典查询结果：ds 为字典项。
 */
public class InfoNationBean extends JsonUtils {
    private List<NationItemBean> ds;

    public List<NationItemBean> getDs() {
        return ds;
    }
}
