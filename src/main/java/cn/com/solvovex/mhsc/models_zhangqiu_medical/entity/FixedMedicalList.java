/*
 * Wraps the ds list of FixedMedical entries; getDs returns null when ds was never set.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

import java.util.List;

/**
 * 定点医疗机构查询 (queryDdjgxx) 结果
 */
public class FixedMedicalList {
    private List<FixedMedical> ds;

    public List<FixedMedical> getDs() {
        return ds;
    }
}
