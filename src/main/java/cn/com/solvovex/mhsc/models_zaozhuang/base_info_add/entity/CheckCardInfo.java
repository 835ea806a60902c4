/*
 * Collects a person's details field by field through setters, then flattens them into request
 * parameters with toHashMap. There are no getters, so the map is the only way the values leave the
 * object.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info_add.entity;

import java.util.HashMap;

/**
 * 提交校验的人员基本信息：身份证上的各项，加上用户填写的邮政编码和户口性质。
 */
public class CheckCardInfo {
    private String xm;
    private String xb;
    private String mz;
    private String csrq;
    private String zz;
    private String zjhm;
    private String zjyxq;
    private String qfjg;
    private String yzbm;
    private String hkxz;

    public void setXm(String xm) {
        this.xm = xm;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public void setZjyxq(String zjyxq) {
        this.zjyxq = zjyxq;
    }

    public void setQfjg(String qfjg) {
        this.qfjg = qfjg;
    }

    public void setYzbm(String yzbm) {
        this.yzbm = yzbm;
    }

    public void setHkxz(String hkxz) {
        this.hkxz = hkxz;
    }

    /**
     * 以字段名为键的请求参数
     */
    public HashMap<String, String> toHashMap() {
        // All ten keys are always present, and a field never set is put as null. Each call builds
        // a new map from the setters called so far.
        HashMap<String, String> map = new HashMap<>();
        map.put("xm", xm);
        map.put("xb", xb);
        map.put("mz", mz);
        map.put("csrq", csrq);
        map.put("zz", zz);
        map.put("zjhm", zjhm);
        map.put("zjyxq", zjyxq);
        map.put("qfjg", qfjg);
        map.put("yzbm", yzbm);
        map.put("hkxz", hkxz);
        return map;
    }
}
