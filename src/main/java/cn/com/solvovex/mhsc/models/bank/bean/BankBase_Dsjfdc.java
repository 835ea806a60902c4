/*
 * Serializable, so a level can be put into an Intent or Bundle; toString gives the level name for
 * any view that prints items directly.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

import java.io.Serializable;

/**
 * 缴费档次：档次编号 dcid、档次名称 dcmc、个人缴纳金额 grjnje；color 为列表中的显示样式（0 普通，1 选中）
 */
public class BankBase_Dsjfdc implements Serializable {
    private String dcid;
    private String dcmc;
    private String grjnje;
    private int color;

    public String getDcid() {
        return dcid;
    }

    public String getDcmc() {
        return dcmc;
    }

    public String getGrjnje() {
        return grjnje;
    }

    public int getColor() {
        return color;
    }

    /**
     * Rewritten on every tap in SelectListActivity.
     */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return dcmc;
    }
}
