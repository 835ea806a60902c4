/*
 * Page holder whose ds list stays null when unset; IndustrialAccidentListAdapter counts a null
 * list as zero rows.
 */
package cn.com.solvovex.mhsc.models.injuryidentify.bean;

import java.util.List;

import cn.com.solvovex.mhsc.models.injuryreport.bean.IndustrialBean;

/**
 * 工伤认定列表的一页
 */
public class InjuryIdentityListBean {
    private List<IndustrialBean> ds;

    public List<IndustrialBean> getDs() {
        return ds;
    }
}
