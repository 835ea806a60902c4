/*
 * Turns one resident pension payment record into a four-text list row. Fields and formatting are
 * the same as the resident medical PayHistoryItem, but it has its own PayHisData and
 * PayHistoryBean types.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail.residentretirement;

import android.view.View;

import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;

/**
 * 居民养老保险缴费历史的一行：年度、缴费档次、缴费金额和状态
 */
public class PayHistoryItem extends DetailItemBase<PayHistoryItem.PayHisData> {

    @Override
    public void bindView(View itemView, int position) {
        // Adds 年 after nd and the tier label before jfdc, so a null nd shows as "null年". jfje and
        // jfzt pass through as they are.
        bindTexts(itemView, data.getNd() + "年", "缴费档次：" + data.getJfdc(), data.getJfje(), data.getJfzt());
    }

    public static class PayHistoryBean extends DetailResponseBean<PayHisData> {
    }

    public static class PayHisData extends DetailDataBase {
        /** 年度 */
        private String nd;
        /** 缴费档次 */
        private String jfdc;
        /** 缴费金额 */
        private String jfje;
        /** 缴费状态 */
        private String jfzt;

        public String getNd() {
            return nd;
        }

        public String getJfdc() {
            return jfdc;
        }

        public String getJfje() {
            return jfje;
        }

        public String getJfzt() {
            return jfzt;
        }
    }
}
