/*
 * One hospital entry filled from home-page JSON; FixedHospitalModule shows yymc and dz, and does
 * not read yybm.
 */
package cn.com.solvovex.mhsc.view.viewmodules.fixedhospital;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页“定点医院”模块的一家医院：医院编号、名称和地址。
 */
public class FixedHospitalBean extends JsonUtils {

    /** 医院编号 */
    private String yybm;
    /** 医院名称 */
    private String yymc;
    /** 地址 */
    private String dz;

    public String getYybm() {
        return yybm;
    }

    public String getYymc() {
        return yymc;
    }

    public String getDz() {
        return dz;
    }
}
