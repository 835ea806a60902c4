/*
 * Holds the contact relation dictionary list ds, which stays null when absent from the data.
 */
package cn.com.solvovex.mhsc.view.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 联系人关系字典查询结果
 */
public class RelationListBean extends JsonUtils {
    private List<RelationInfoBean> ds;

    public List<RelationInfoBean> getDs() {
        return ds;
    }
}
