/*
 * Read-only holder for one personal list row: four string fields with getters and no setters, so
 * each getter returns null unless the fields are filled from outside the class.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

/**
 * 个人稽查记录列表的一项：稽查编号 jcbh 用于查看稽查单。
 */
public class PersonalItemData {
    private String jcbh;
    private String yljgmc;
    private String cbhzxm;
    private String jcsj;

    public String getJcbh() {
        return jcbh;
    }

    public String getYljgmc() {
        return yljgmc;
    }

    public String getCbhzxm() {
        return cbhzxm;
    }

    public String getJcsj() {
        return jcsj;
    }
}
