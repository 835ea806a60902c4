/*
 * Serves both as a list row, read through the id, name, inspector and time getters, and as the
 * new-notice form, filled by setters and sent with toHashMap. id comes in only with list data and
 * has no setter. The person in charge and the problem text can only be written, never read back.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.HashMap;

/**
 * 药店稽查存在问题告知书：列表项与新增表单共用。
 */
public class MedicalNotice {
    /**
     * id is only read, never set in this class, and toHashMap leaves it out, so a new notice is
     * sent without an id.
     */
    private String id;
    private String ydmc;
    private String ydfzr;
    private String jcry;
    private String jcsj;
    private String jcwt;

    public String getId() {
        return id;
    }

    public String getYdmc() {
        return ydmc;
    }

    public void setYdmc(String ydmc) {
        this.ydmc = ydmc;
    }

    public void setYdfzr(String ydfzr) {
        this.ydfzr = ydfzr;
    }

    public String getJcry() {
        return jcry;
    }

    public void setJcry(String jcry) {
        this.jcry = jcry;
    }

    public String getJcsj() {
        return jcsj;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public void setJcwt(String jcwt) {
        this.jcwt = jcwt;
    }

    /** 提交用的参数，键为字段名 */
    public HashMap<String, String> toHashMap() {
        // Builds a new map with five keys on each call; a field that was never set is put as a
        // null value.
        HashMap<String, String> map = new HashMap<>();
        map.put("ydmc", ydmc);
        map.put("ydfzr", ydfzr);
        map.put("jcry", jcry);
        map.put("jcsj", jcsj);
        map.put("jcwt", jcwt);
        return map;
    }
}
