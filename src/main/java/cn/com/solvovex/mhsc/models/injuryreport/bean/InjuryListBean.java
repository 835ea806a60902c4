/*
 * Holder of one ds list of InjuryListItemBean entries, null when unset.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

import java.util.List;

/**
 * 代码列表或已上传材料列表
 */
public class InjuryListBean {
    private List<InjuryListItemBean> ds;

    public List<InjuryListItemBean> getDs() {
        return ds;
    }
}
