/*
 * Wraps the option values. ds stays null unless the response fills it.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.bean;

import java.util.List;

/**
 * 选择项可选值查询结果
 */
public class BusinessSelectListBean {
    private List<BusinessSelectionBean> ds;

    public List<BusinessSelectionBean> getDs() {
        return ds;
    }
}
