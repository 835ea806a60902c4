/*
 * Binds one benefit payment record to a row; bindView passes the record's four strings straight to
 * bindTexts without labels, and the nested bean fixes the response's record type to GiveHisData.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail.employeeharm;

import android.view.View;

import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;

/**
 * 工伤保险（失业保险的待遇发放也用它）待遇发放的一行：发放年月、待遇项目、发放金额和状态
 */
public class GiveHistoryItem extends DetailItemBase<GiveHistoryItem.GiveHisData> {

    @Override
    public void bindView(View itemView, int position) {
        // Argument order differs from field order: benefit item first, then payment month, amount
        // and status, so the item leads the row.
        bindTexts(itemView, data.getDyxm(), data.getFfny(), data.getFfje(), data.getFfzt());
    }

    public static class GiveHistoryBean extends DetailResponseBean<GiveHisData> {
    }

    public static class GiveHisData extends DetailDataBase {
        /** 发放年月 */
        private String ffny;
        /** 待遇项目 */
        private String dyxm;
        /** 发放金额 */
        private String ffje;
        /** 发放状态 */
        private String ffzt;

        public String getFfny() {
            return ffny;
        }

        public String getDyxm() {
            return dyxm;
        }

        public String getFfje() {
            return ffje;
        }

        public String getFfzt() {
            return ffzt;
        }
    }
}
