/*
 * Read-only holder of one hospital's four text fields. TransferTreatmentAdapter shows yymc as the
 * row title and joins the other three, skipping empty ones, into the second line.
 */
package cn.com.solvovex.mhsc.models_zibo.transfer_treatment.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 一家市外转诊医院：名称、等级、所在地区和地址。
 */
public class TransferTreatmentItemBean extends JsonUtils {

    /** 医院名称 */
    private String yymc;
    /** 医院等级 */
    private String yydj;
    /** 所在地区 */
    private String szdq;
    /** 地址 */
    private String dz;

    public String getYymc() {
        return yymc;
    }

    public String getYydj() {
        return yydj;
    }

    public String getSzdq() {
        return szdq;
    }

    public String getDz() {
        return dz;
    }
}
