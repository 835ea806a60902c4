/*
 * Page holder whose ds list stays null when unset; the list adapter treats null as zero rows.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

import java.util.List;

/**
 * 工伤报告列表的一页
 */
public class HarmListBean {
    private List<IndustrialBean> ds;

    public List<IndustrialBean> getDs() {
        return ds;
    }
}
