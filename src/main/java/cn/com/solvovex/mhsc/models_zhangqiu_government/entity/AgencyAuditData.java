/*
 * Holds the form entries of the institution on-site check record, filled through setters only, and
 * hands them over as a parameter map for submission.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.HashMap;

/**
 * 医疗机构现场检查记录表的填写内容 (secure/audit/yljgjcjld)。
 */
public class AgencyAuditData {
    private String yljgmc;
    private String jcsj;
    private String jcqkjl;

    public void setYljgmc(String yljgmc) {
        this.yljgmc = yljgmc;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public void setJcqkjl(String jcqkjl) {
        this.jcqkjl = jcqkjl;
    }

    /** 提交用的参数，键为字段名 */
    public HashMap<String, String> toHashMap() {
        // A new map is built on each call; a field that was never set is put under its key as a
        // null value rather than left out.
        HashMap<String, String> map = new HashMap<>();
        map.put("yljgmc", yljgmc);
        map.put("jcsj", jcsj);
        map.put("jcqkjl", jcqkjl);
        return map;
    }
}
