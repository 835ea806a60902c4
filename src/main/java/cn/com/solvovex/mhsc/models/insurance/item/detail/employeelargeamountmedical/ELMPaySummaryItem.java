/*
 * Renders one yearly contribution summary as a row; bindView combines the inherited data record
 * with the inherited personalTotal value, and the nested ELMPaySummaryBean binds the response to
 * ELMPaySummaryData.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail.employeelargeamountmedical;

import android.view.View;

import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;

/**
 * 大额医疗保险缴费汇总的一行：年度、缴费月数、个人和单位缴费
 */
public class ELMPaySummaryItem extends DetailItemBase<ELMPaySummaryItem.ELMPaySummaryData> {

    @Override
    public void bindView(View itemView, int position) {
        // The ternary keeps the employer text short when no personal total is set; with
        // personalTotal "2400" it becomes "单位缴费：" plus dwjf, two spaces and "个人缴费合计：2400", all
        // sharing one slot.
        bindTexts(itemView, data.getNd() + "年", "缴费月数：" + data.getJfys(), data.getGrjf(), "单位缴费：" + data.getDwjf() + (personalTotal == null ? "" : "  个人缴费合计：" + personalTotal));
    }

    public static class ELMPaySummaryBean extends DetailResponseBean<ELMPaySummaryData> {
    }

    public static class ELMPaySummaryData extends DetailDataBase {
        /** 年度 */
        private String nd;
        /** 缴费月数 */
        private String jfys;
        /** 个人缴费 */
        private String grjf;
        /** 单位缴费 */
        private String dwjf;

        public String getNd() {
            return nd;
        }

        public String getJfys() {
            return jfys;
        }

        public String getGrjf() {
            return grjf;
        }

        public String getDwjf() {
            return dwjf;
        }
    }
}
