/*
 * Accumulates worker application fields through setters and renders them as a request map in
 * toHashMap. The constructor's keepEmpty flag is fixed for the object's lifetime, and the private
 * put helper uses it to keep or drop each null field. Unlike the resident form, this one carries
 * sfyd and has no rylx or ID-card photos.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

import java.util.HashMap;

/**
 * 职工医保慢性病申请 (zqzgyb) 的表单数据，各字段在通过校验时写入。
 * <p>
 * keepEmpty 为 false 时，toHashMap 不带未填（null）的字段。
 */
public class WorkersMedicalVo {
    /**
     * Final, so keeping or dropping null fields is decided once, when the object is built.
     */
    private final boolean keepEmpty;
    /** 姓名 */
    private String xm;
    /** 性别 */
    private String xb;
    /** 身份证号码 */
    private String sfzhm;
    /** 联系电话 */
    private String lxdh;
    /** 单位名称 */
    private String dwmc;
    /** 申请类型 */
    private String sqlx;
    /** 原慢性病证号 */
    private String ymgzh;
    /** 原慢性病病种名称 */
    private String ymgbzmc;
    /** 申报病种代码 */
    private String sbbzdm;
    /** 定点医疗机构 */
    private String ddyljg;
    /** 人员类别 */
    private String rylb;
    /** 电子签名，Base64 */
    private String dzqm;
    /** 是否异地：本市/常驻外地 */
    private String sfyd;

    public WorkersMedicalVo(boolean keepEmpty) {
        this.keepEmpty = keepEmpty;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public void setYmgzh(String ymgzh) {
        this.ymgzh = ymgzh;
    }

    public void setYmgbzmc(String ymgbzmc) {
        this.ymgbzmc = ymgbzmc;
    }

    public String getSbbzdm() {
        return sbbzdm;
    }

    public void setSbbzdm(String sbbzdm) {
        this.sbbzdm = sbbzdm;
    }

    public String getDdyljg() {
        return ddyljg;
    }

    public void setDdyljg(String ddyljg) {
        this.ddyljg = ddyljg;
    }

    public void setRylb(String rylb) {
        this.rylb = rylb;
    }

    public String getDzqm() {
        return dzqm;
    }

    public void setDzqm(String dzqm) {
        this.dzqm = dzqm;
    }

    public void setSfyd(String sfyd) {
        this.sfyd = sfyd;
    }

    /** 作为申请的请求参数 */
    public HashMap<String, String> toHashMap() {
        // There are at most thirteen keys. With keepEmpty false and only xm, sfzhm and sfyd set,
        // the map holds those three; with keepEmpty true it holds all thirteen, ten of them null.
        HashMap<String, String> map = new HashMap<>();
        put(map, "xm", xm);
        put(map, "xb", xb);
        put(map, "sfzhm", sfzhm);
        put(map, "lxdh", lxdh);
        put(map, "dwmc", dwmc);
        put(map, "sqlx", sqlx);
        put(map, "ymgzh", ymgzh);
        put(map, "ymgbzmc", ymgbzmc);
        put(map, "sbbzdm", sbbzdm);
        put(map, "ddyljg", ddyljg);
        put(map, "rylb", rylb);
        put(map, "dzqm", dzqm);
        put(map, "sfyd", sfyd);
        return map;
    }

    private void put(HashMap<String, String> map, String key, String value) {
        // Only null is dropped; an empty string is always put, so "" is sent even when keepEmpty
        // is false.
        if (value != null || keepEmpty) {
            map.put(key, value);
        }
    }
}
