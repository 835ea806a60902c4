/*
 * Read-only wrapper; getDs returns the stored list, or null if none was set.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.bean;

import java.util.List;

/**
 * 医院查询应答：一页医院 ds。
 */
public class HospitalList {
    private List<Hospital> ds;

    public List<Hospital> getDs() {
        return ds;
    }
}
