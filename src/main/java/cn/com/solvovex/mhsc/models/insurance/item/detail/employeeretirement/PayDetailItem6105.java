/*
 * Binds one benefit payment record to a row; PayDetailData here holds payment month, item, amount
 * and status, and bindView passes them unlabeled to bindTexts, with the nested PayDetailBean
 * fixing the response's record type.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement;

import android.view.View;

import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;

/**
 * 渭南职工养老保险待遇享受的一行（queryEmpAgedGivHis 的一条发放记录）：待遇项目、发放年月、发放金额和状态
 */
public class PayDetailItem6105 extends DetailItemBase<PayDetailItem6105.PayDetailData> {

    @Override
    public void bindView(View itemView, int position) {
        // Puts dyxm first and ffny second, matching the benefit payment rows in GiveHistoryItem
        // rather than this class's field order.
        bindTexts(itemView, data.getDyxm(), data.getFfny(), data.getFfje(), data.getFfzt());
    }

    public static class PayDetailBean extends DetailResponseBean<PayDetailData> {
    }

    public static class PayDetailData extends DetailDataBase {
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
