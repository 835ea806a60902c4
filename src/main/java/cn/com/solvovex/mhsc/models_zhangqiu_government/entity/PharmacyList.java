/*
 * Wraps the ds list of PharmacyItemData; getDs returns the list reference itself, or null when ds
 * was never set.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.List;

/**
 * 药店检查记录列表 (jclb, jcdlx = "ydjc")。
 */
public class PharmacyList {
    private List<PharmacyItemData> ds;

    public List<PharmacyItemData> getDs() {
        return ds;
    }
}
