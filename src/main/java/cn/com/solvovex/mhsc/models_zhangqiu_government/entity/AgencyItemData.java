/*
 * One read-only row of AgencyList's ds, with the code, institution name and check time as strings
 * and no setters.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.entity;

/**
 * 医疗机构检查记录列表的一项：稽查编号 jcbh 用于查看稽查单。
 */
public class AgencyItemData {
    private String jcbh;
    private String yljgmc;
    private String jcsj;

    public String getJcbh() {
        return jcbh;
    }

    public String getYljgmc() {
        return yljgmc;
    }

    public String getJcsj() {
        return jcsj;
    }
}
