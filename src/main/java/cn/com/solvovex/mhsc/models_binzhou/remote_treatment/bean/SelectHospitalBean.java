/*
 * Holds one page of hospitals. ds stays null when the reply omits it, because the field has no
 * initialiser.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

import java.util.List;

/**
 * 医院列表查询应答：一页医院 ds
 */
public class SelectHospitalBean {
    private List<SelectHospitalItemBean> ds;

    public List<SelectHospitalItemBean> getDs() {
        return ds;
    }
}
