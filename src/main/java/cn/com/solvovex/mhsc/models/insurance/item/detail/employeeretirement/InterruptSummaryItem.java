/*
 * Displays one interruption period as a row; the inherited data record feeds bindView, which
 * composes four texts for bindTexts, and the nested InterruptSummaryBean ties the response to
 * InterruptSummaryData.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement;

import android.view.View;

import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;

/**
 * 职工养老保险中断汇总的一行：中断起止年月、中断月数和原因
 */
public class InterruptSummaryItem extends DetailItemBase<InterruptSummaryItem.InterruptSummaryData> {

    @Override
    public void bindView(View itemView, int position) {
        // Composes the count as "中断" + zdys + "个月", e.g. zdys 6 gives "中断6个月", the period as
        // start-hyphen-end, passes null for the third slot and the reason unchanged as the fourth.
        bindTexts(itemView, "中断" + data.getZdys() + "个月", data.getZdqsny() + "-" + data.getZdzzny(), null, data.getZdyy());
    }

    public static class InterruptSummaryBean extends DetailResponseBean<InterruptSummaryData> {
    }

    public static class InterruptSummaryData extends DetailDataBase {
        /** 中断起始年月 */
        private String zdqsny;
        /** 中断终止年月 */
        private String zdzzny;
        /** 中断月数 */
        private String zdys;
        /** 中断原因 */
        private String zdyy;

        public String getZdqsny() {
            return zdqsny;
        }

        public String getZdzzny() {
            return zdzzny;
        }

        public String getZdys() {
            return zdys;
        }

        public String getZdyy() {
            return zdyy;
        }
    }
}
