/*
 * Wraps one page of location results together with the handling-agency filter options, each as a
 * list of beans; both stay null until set.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.map.bean;

import java.util.List;

/**
 * 机构分页查询结果：ds 为本页机构，ds_jbjg 为经办机构筛选项。
 */
public class MechanismResponse {
    private List<MechanismBean> ds;
    private List<SpinnerBean> ds_jbjg;

    public List<MechanismBean> getDs() {
        return ds;
    }

    public void setDs(List<MechanismBean> ds) {
        this.ds = ds;
    }

    public List<SpinnerBean> getDs_jbjg() {
        return ds_jbjg;
    }

    public void setDs_jbjg(List<SpinnerBean> ds_jbjg) {
        this.ds_jbjg = ds_jbjg;
    }
}
