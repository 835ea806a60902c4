/*
 * Wraps two lists of BusinessProgressBean with getters only. Either list may be null, which
 * BusinessProgressAdapter treats as an empty list.
 */
package cn.com.solvovex.mhsc.models.business_progress.bean;

import java.util.List;

/**
 * 业务进度列表：在办业务 ds_zb 与办结业务 ds_bj
 */
public class ProgressList {
    private List<BusinessProgressBean> ds_zb;
    private List<BusinessProgressBean> ds_bj;

    public List<BusinessProgressBean> getDs_zb() {
        return ds_zb;
    }

    public List<BusinessProgressBean> getDs_bj() {
        return ds_bj;
    }
}
