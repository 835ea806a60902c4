/*
 * Holds the chosen option name of a select item, which BusinessSelectModule shows, checks and
 * saves under xxbh.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.model;

/**
 * 选择信息项：已选的选项名称
 */
public class BusinessSelectData extends ViewData {
    private String selection;

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }
}
