/*
 * Read-only holder for one pharmacy list row: three string fields with getters and no setters, so
 * unset fields read as null.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

/**
 * 药店检查记录列表的一项：稽查编号 jcbh 用于查看稽查单。
 */
public class PharmacyItemData {
    private String jcbh;
    private String ydmc;
    private String jcsj;

    public String getJcbh() {
        return jcbh;
    }

    public String getYdmc() {
        return ydmc;
    }

    public String getJcsj() {
        return jcsj;
    }
}
