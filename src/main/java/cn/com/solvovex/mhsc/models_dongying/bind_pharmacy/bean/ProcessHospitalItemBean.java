/*
 * A hospital as listed for selection. Every field except select comes from the response and has
 * only a getter. select is the only field with a setter, so the selection state lives on the bean
 * itself and is serialized with it.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean;

import java.io.Serializable;

/**
 * 定点医院：医院编码 yybm、名称 yymc、地址 dz、级别 yyjb、电话 dh、经办机构 jbjgid；assigned 为已签约，select 为列表中的选中状态
 */
public class ProcessHospitalItemBean implements Serializable {
    private String yybm;
    private String yymc;
    private String dz;
    private String yyjb;
    private String dh;
    private String jbjgid;
    private boolean assigned;
    /**
     * Defaults to false. Nothing here clears other items, so single-choice behaviour depends on
     * whoever calls setSelect.
     */
    private boolean select;

    public String getYybm() {
        return yybm;
    }

    public String getYymc() {
        return yymc;
    }

    public String getDz() {
        return dz;
    }

    public String getYyjb() {
        return yyjb;
    }

    public String getDh() {
        return dh;
    }

    public String getJbjgid() {
        return jbjgid;
    }

    public boolean isAssigned() {
        return assigned;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
