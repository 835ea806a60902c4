/*
 * Holds one candidate as nine string fields with plain getters and setters, plus a checked flag
 * that has only a getter. No value is checked or converted, so any field the response lacks stays
 * null, and callers must handle null for any of them.
 */
package cn.com.solvovex.mhsc.models.trainenrol.bean;

/**
 * 培训专业、培训机构或培训点的一条候选项
 */
public class TrainSelectItemBean {
    private String zybh;
    private String zymc;
    private String pxjgbh;
    private String pxjgmc;
    private String jbjgid;
    private String pxdbh;
    private String pxdmc;
    /**
     * jd and wd are kept as strings exactly as received; nothing here parses them as numbers, so a
     * caller that needs numbers must convert them and handle null or bad text.
     */
    private String jd;
    private String wd;
    /** 是否为已选中的一项 */
    private boolean checked;

    public String getZybh() {
        return zybh;
    }

    public void setZybh(String zybh) {
        this.zybh = zybh;
    }

    public String getZymc() {
        return zymc;
    }

    public void setZymc(String zymc) {
        this.zymc = zymc;
    }

    public String getPxjgbh() {
        return pxjgbh;
    }

    public void setPxjgbh(String pxjgbh) {
        this.pxjgbh = pxjgbh;
    }

    public String getPxjgmc() {
        return pxjgmc;
    }

    public void setPxjgmc(String pxjgmc) {
        this.pxjgmc = pxjgmc;
    }

    public String getJbjgid() {
        return jbjgid;
    }

    public void setJbjgid(String jbjgid) {
        this.jbjgid = jbjgid;
    }

    public String getPxdbh() {
        return pxdbh;
    }

    public void setPxdbh(String pxdbh) {
        this.pxdbh = pxdbh;
    }

    public String getPxdmc() {
        return pxdmc;
    }

    public void setPxdmc(String pxdmc) {
        this.pxdmc = pxdmc;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    /**
     * No setter exists for checked, so it stays at the default false unless the field is filled
     * directly, for example by a JSON parser.
     */
    public boolean isChecked() {
        return checked;
    }
}
