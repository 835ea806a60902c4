/*
 * Read-only response holder: nothing in this class assigns ds, and getDs returns the list as
 * stored, null included.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_treatment.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 医保诊疗项目查询应答：本页的项目 ds。
 */
public class MedicalTreatmentBean extends JsonUtils {

    private List<MedicalTreatmentItemBean> ds;

    public List<MedicalTreatmentItemBean> getDs() {
        return ds;
    }
}
