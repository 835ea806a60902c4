/*
 * A plain mutable holder for one stretch of contribution history, with every value kept as a
 * String, so callers must parse the base and month count before doing arithmetic.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.bean;

/**
 * 缴费历史中的一段：起止年月、缴费基数和月数
 */
public class PayHisItem {
    private String startDate;
    private String endDate;
    private String baseValue;
    /**
     * Stored as given; nothing here checks it against the span between startDate and endDate.
     */
    private String jfys;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(String baseValue) {
        this.baseValue = baseValue;
    }

    public String getJfys() {
        return jfys;
    }

    public void setJfys(String jfys) {
        this.jfys = jfys;
    }
}
