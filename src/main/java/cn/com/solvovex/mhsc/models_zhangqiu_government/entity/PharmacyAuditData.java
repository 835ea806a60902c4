/*
 * Write-only form model for the pharmacy inspection record. Callers fill nineteen string fields
 * through the setters, then toHashMap copies each field into a new HashMap under its own field
 * name for submission. There are no getters, so toHashMap is the only way the values leave the
 * object.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

import java.util.HashMap;

/**
 * 药店检查情况记录表的填写内容 (secure/audit/ydjcb)。
 */
public class PharmacyAuditData {
    /**
     * Every field is stored as the string given, with no parsing or validation, so any format
     * check must happen before the setter is called.
     */
    private String ydmc;
    private String jcsj;
    private String fzr;
    private String lxfs;
    private String zczyys;
    private String zgzyys;
    private String bjpgts;
    private String bjpgtszb;
    private String bjpyxsje;
    private String bjpxsjezb;
    private String nfyxsje;
    private String nfyxsjezb;
    private String yszgqk;
    private String ywcfsbk;
    private String ywfyylsp;
    private String ywtqybjjxw;
    private String ywqtwgxw;
    private String fyylsp;
    private String bzgyy;

    /**
     * Each setter overwrites the previous value; passing null clears the field, and toHashMap then
     * sends it as a null entry.
     */
    public void setYdmc(String ydmc) {
        this.ydmc = ydmc;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public void setLxfs(String lxfs) {
        this.lxfs = lxfs;
    }

    public void setZczyys(String zczyys) {
        this.zczyys = zczyys;
    }

    public void setZgzyys(String zgzyys) {
        this.zgzyys = zgzyys;
    }

    public void setBjpgts(String bjpgts) {
        this.bjpgts = bjpgts;
    }

    public void setBjpgtszb(String bjpgtszb) {
        this.bjpgtszb = bjpgtszb;
    }

    public void setBjpyxsje(String bjpyxsje) {
        this.bjpyxsje = bjpyxsje;
    }

    public void setBjpxsjezb(String bjpxsjezb) {
        this.bjpxsjezb = bjpxsjezb;
    }

    public void setNfyxsje(String nfyxsje) {
        this.nfyxsje = nfyxsje;
    }

    public void setNfyxsjezb(String nfyxsjezb) {
        this.nfyxsjezb = nfyxsjezb;
    }

    public void setYszgqk(String yszgqk) {
        this.yszgqk = yszgqk;
    }

    public void setYwcfsbk(String ywcfsbk) {
        this.ywcfsbk = ywcfsbk;
    }

    public void setYwfyylsp(String ywfyylsp) {
        this.ywfyylsp = ywfyylsp;
    }

    public void setYwtqybjjxw(String ywtqybjjxw) {
        this.ywtqybjjxw = ywtqybjjxw;
    }

    public void setYwqtwgxw(String ywqtwgxw) {
        this.ywqtwgxw = ywqtwgxw;
    }

    public void setFyylsp(String fyylsp) {
        this.fyylsp = fyylsp;
    }

    public void setBzgyy(String bzgyy) {
        this.bzgyy = bzgyy;
    }

    /** 提交用的参数，键为字段名 */
    public HashMap<String, String> toHashMap() {
        // A new map is built on each call, so setter calls made afterwards do not change a map
        // already returned.
        HashMap<String, String> map = new HashMap<>();
        // Keys are literal strings, not derived from the fields, so renaming a field does not
        // rename its key; the two must be changed together.
        map.put("ydmc", ydmc);
        map.put("jcsj", jcsj);
        map.put("fzr", fzr);
        map.put("lxfs", lxfs);
        map.put("zczyys", zczyys);
        map.put("zgzyys", zgzyys);
        map.put("bjpgts", bjpgts);
        map.put("bjpgtszb", bjpgtszb);
        map.put("bjpyxsje", bjpyxsje);
        map.put("bjpxsjezb", bjpxsjezb);
        map.put("nfyxsje", nfyxsje);
        map.put("nfyxsjezb", nfyxsjezb);
        map.put("yszgqk", yszgqk);
        map.put("ywcfsbk", ywcfsbk);
        map.put("ywfyylsp", ywfyylsp);
        map.put("ywtqybjjxw", ywtqybjjxw);
        map.put("ywqtwgxw", ywqtwgxw);
        map.put("fyylsp", fyylsp);
        map.put("bzgyy", bzgyy);
        // Null values are kept rather than skipped, so the returned map holds all nineteen keys
        // whether or not each setter was called.
        return map;
    }
}
