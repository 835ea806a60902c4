/*
 * Wraps the business list. ds stays null unless the response fills it.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.bean;

import java.util.List;

/**
 * 业务列表查询结果
 */
public class BusinessItemListBean {
    private List<BusinessItemBean> ds;

    public List<BusinessItemBean> getDs() {
        return ds;
    }
}
