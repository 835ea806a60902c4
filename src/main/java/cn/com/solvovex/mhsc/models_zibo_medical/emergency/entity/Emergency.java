/*
 * Read-only holder of five strings for one emergency filing. With no setters, fields stay null
 * unless written directly, and the list shows them verbatim.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity;

/**
 * 一条急诊备案：就诊医院、联系电话、家庭住址、备案日期和办理状态。
 */
public class Emergency {
    private String ygdwmc;
    private String lxdh;
    private String bz;
    private String barq;
    private String blzt;

    public String getYgdwmc() {
        return ygdwmc;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getBz() {
        return bz;
    }

    public String getBarq() {
        return barq;
    }

    public String getBlzt() {
        return blzt;
    }
}
