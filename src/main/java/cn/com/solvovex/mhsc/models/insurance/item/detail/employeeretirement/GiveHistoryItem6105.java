/*
 * Binds one monthly contribution record to a row; GiveHisData here holds month, base, personal and
 * employer payment, and bindView labels the base and employer amounts before calling bindTexts,
 * while GiveHistoryBean fixes the response's record type.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement;

import android.view.View;

import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;

/**
 * 渭南职工养老保险缴费历史的一行（queryEmpAgedPayMx 的一条缴费记录）：所属年月、缴费基数、个人缴费和单位缴费
 */
public class GiveHistoryItem6105 extends DetailItemBase<GiveHistoryItem6105.GiveHisData> {

    @Override
    public void bindView(View itemView, int position) {
        // Same slot layout as the pay detail rows: ssny 202203 and jfjs 4000 give 202203 and
        // "缴费基数：4000".
        bindTexts(itemView, data.getSsny(), "缴费基数：" + data.getJfjs(), data.getGrjf(), "单位缴费：" + data.getDwjf());
    }

    public static class GiveHistoryBean extends DetailResponseBean<GiveHisData> {
    }

    public static class GiveHisData extends DetailDataBase {
        /** 所属年月 */
        private String ssny;
        /** 缴费基数 */
        private String jfjs;
        /** 个人缴费 */
        private String grjf;
        /** 单位缴费 */
        private String dwjf;

        public String getSsny() {
            return ssny;
        }

        public String getJfjs() {
            return jfjs;
        }

        public String getGrjf() {
            return grjf;
        }

        public String getDwjf() {
            return dwjf;
        }
    }
}
