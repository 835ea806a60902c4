/*
 * Extends ViewData with the chosen date as text. The date stays null until it is set.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.model;

/**
 * 日期信息项：已选的日期
 */
public class BusinessDateData extends ViewData {
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
