/*
 * Wraps the option list of a query response. ds has no initializer and stays null unless filled.
 */
package cn.com.solvovex.mhsc.models_taian.apply_card.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * 选择项查询结果：ds 为选择项列表
 */
public class EnumListBean extends JsonUtils {
    private List<EnumBean> ds;

    public List<EnumBean> getDs() {
        return ds;
    }
}
