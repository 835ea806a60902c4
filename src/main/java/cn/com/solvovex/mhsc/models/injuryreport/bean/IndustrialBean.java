/*
 * Getter-only list row; IndustrialAccidentListAdapter shows xm, sgsj and dqztmc.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

/**
 * 工伤报告列表的一行：hrid 为报告，dqzt 为当前状态（"0" 可修改），shjgmc/shyj 为审核结果和意见
 */
public class IndustrialBean {
    private String hrid;
    private String xm;
    private String sgsj;
    /**
     * dqzt is a string, so the "0" state must be compared with equals, not with ==.
     */
    private String dqzt;
    private String dqztmc;
    private String shjgmc;
    private String shyj;

    public String getHrid() {
        return hrid;
    }

    public String getXm() {
        return xm;
    }

    public String getSgsj() {
        return sgsj;
    }

    public String getDqzt() {
        return dqzt;
    }

    public String getDqztmc() {
        return dqztmc;
    }

    public String getShjgmc() {
        return shjgmc;
    }

    public String getShyj() {
        return shyj;
    }
}
