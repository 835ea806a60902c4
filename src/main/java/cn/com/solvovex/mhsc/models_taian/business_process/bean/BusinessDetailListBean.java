/*
 * Wraps the information item list. Sorting ds with Collections.sort orders the items by sxh.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.bean;

import java.util.List;

/**
 * 业务信息项查询结果
 */
public class BusinessDetailListBean {
    private List<BusinessDetailBean> ds;

    public List<BusinessDetailBean> getDs() {
        return ds;
    }
}
