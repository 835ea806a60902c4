/*
 * Collects the ten entries of the personal check record form through setters and turns them into
 * request parameters; there are no getters, so no entry is read back.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.HashMap;

/**
 * 个人稽查记录表的填写内容 (secure/audit/grjcjld)。
 */
public class PersonalAuditData {
    private String yljgmc;
    private String ks;
    private String jcsj;
    private String cbhzxm;
    /**
     * age and sex are free strings, and this class checks neither a range nor a code.
     */
    private String age;
    private String sex;
    private String cblb;
    private String rysj;
    private String ryzd;
    private String jcqkjl;

    public void setYljgmc(String yljgmc) {
        this.yljgmc = yljgmc;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public void setCbhzxm(String cbhzxm) {
        this.cbhzxm = cbhzxm;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCblb(String cblb) {
        this.cblb = cblb;
    }

    public void setRysj(String rysj) {
        this.rysj = rysj;
    }

    public void setRyzd(String ryzd) {
        this.ryzd = ryzd;
    }

    public void setJcqkjl(String jcqkjl) {
        this.jcqkjl = jcqkjl;
    }

    /** 提交用的参数，键为字段名 */
    public HashMap<String, String> toHashMap() {
        // Builds a new map of all ten fields on each call. An unset field is put with a null
        // value, so the map always has ten keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("yljgmc", yljgmc);
        map.put("ks", ks);
        map.put("jcsj", jcsj);
        map.put("cbhzxm", cbhzxm);
        map.put("age", age);
        map.put("sex", sex);
        map.put("cblb", cblb);
        map.put("rysj", rysj);
        map.put("ryzd", ryzd);
        map.put("jcqkjl", jcqkjl);
        return map;
    }
}
