/*
 * Wraps the ds list of PersonalItemData; getDs returns null when ds was never set.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.List;

/**
 * 个人稽查记录列表 (jclb, jcdlx = "grjc")。
 */
public class PersonalList {
    private List<PersonalItemData> ds;

    public List<PersonalItemData> getDs() {
        return ds;
    }
}
