/*
 * Both checks compare rqlb by string equality, so a null rqlb or any other code makes both return
 * false.
 */
package cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 养老测算前查询的人员信息：rqlb 为人群类别，"1" 职工，"2" 城乡居民
 */
public class AppPerBean extends JsonUtils {
    private String rqlb;

    /** 职工 */
    public boolean isEmployee() {
        return "1".equals(rqlb);
    }

    /** 城乡居民 */
    public boolean isResident() {
        return "2".equals(rqlb);
    }
}
