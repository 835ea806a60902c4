/*
 * Reply wrapper whose data is null when unset; the summary itself sits in InsuranceSummaryData.
 */
package cn.com.solvovex.mhsc.models.insurance.beans;

/**
 * getPerAllNatl 应答：参保汇总数据
 */
public class InsuranceSummaryBean {
    private InsuranceSummaryData data;

    public InsuranceSummaryData getData() {
        return data;
    }
}
