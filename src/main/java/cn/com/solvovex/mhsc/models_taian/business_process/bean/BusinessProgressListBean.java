/*
 * Wraps the progress records. A ds that was never filled stays null, which ProgressRvAdapter shows
 * as zero rows.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.bean;

import java.util.List;

/**
 * 业务进度查询结果
 */
public class BusinessProgressListBean {
    private List<BusinessProgressBean> ds;

    public List<BusinessProgressBean> getDs() {
        return ds;
    }
}
