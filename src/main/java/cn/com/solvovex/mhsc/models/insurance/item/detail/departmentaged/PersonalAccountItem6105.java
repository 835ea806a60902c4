/*
 * Row and response types for a benefit-payment list. AccountBean wraps the response list of
 * AccountData, and bindView places one record into the shared four-slot row.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail.departmentaged;

import android.view.View;

import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;

/**
 * 渭南机关事业单位养老保险待遇享受的一行（queryJGAgedGivHis 的一条发放记录）：待遇项目、发放年月、发放金额和状态
 */
public class PersonalAccountItem6105 extends DetailItemBase<PersonalAccountItem6105.AccountData> {

    @Override
    public void bindView(View itemView, int position) {
        // Unlike the pay-detail row, values go in without labels: item name as title, year-month
        // as date, then the amount, and status as remark. A null value shows empty because
        // bindTexts maps null to "".
        bindTexts(itemView, data.getDyxm(), data.getFfny(), data.getFfje(), data.getFfzt());
    }

    public static class AccountBean extends DetailResponseBean<AccountData> {
    }

    public static class AccountData extends DetailDataBase {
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
