/*
 * Read-only wrapper of the gender dictionary response; ds holds SexContentBean entries and is null
 * when absent.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * 性别字典查询结果：ds 为性别项。
 */
public class InfoSexBean extends JsonUtils {
    private List<SexContentBean> ds;

    public List<SexContentBean> getDs() {
        return ds;
    }
}
