/*
 * Single-field holder; getName returns null until name is set from outside the class.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

/**
 * 定点医疗机构：名称 name
 */
public class FixedMedical {
    private String name;

    public String getName() {
        return name;
    }
}
