/*
 * One page of the hospital query. ds holds that page's rows and is null when the response has
 * none.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 定点医院分页查询结果
 */
public class ProcessHospitalBean implements Serializable {
    private List<ProcessHospitalItemBean> ds;

    public List<ProcessHospitalItemBean> getDs() {
        return ds;
    }
}
