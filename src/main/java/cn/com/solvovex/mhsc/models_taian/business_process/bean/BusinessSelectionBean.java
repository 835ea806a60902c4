/*
 * Holds only the option name that SelectionRvAdapter shows in each row.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.bean;

/**
 * 选择项的一个可选值
 */
public class BusinessSelectionBean {
    /** 选项名称 */
    private String xxiangmc;

    public String getXxiangmc() {
        return xxiangmc;
    }
}
