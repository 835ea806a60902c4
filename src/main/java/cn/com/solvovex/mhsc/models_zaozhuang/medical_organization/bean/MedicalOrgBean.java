/*
 * Holds one page of medical institutions under the JsonUtils base; the list is exposed only
 * through getDs.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medical_organization.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * 定点医疗机构查询的一页：ds 为本页机构，没有时为 null。
 */
public class MedicalOrgBean extends JsonUtils {
    private List<MedicalOrgItemBean> ds;

    public List<MedicalOrgItemBean> getDs() {
        return ds;
    }
}
