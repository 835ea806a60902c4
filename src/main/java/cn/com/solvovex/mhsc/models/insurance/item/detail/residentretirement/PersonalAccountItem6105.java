package cn.com.solvovex.mhsc.models.insurance.item.detail.residentretirement;

import android.view.View;

import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;

/**
 * 居民养老保险个人账户的一行：年度、个人缴费、补贴、利息和账户余额
 */
public class PersonalAccountItem6105 extends DetailItemBase<PersonalAccountItem6105.AccountData> {

    @Override
    public void bindView(View itemView, int position) {
        bindTexts(itemView, data.getNd() + "年", "个人缴费：" + data.getGrjf(), data.getZhye(), "补贴：" + data.getBtje() + "  利息：" + data.getLx());
    }

    public static class AccountBean extends DetailResponseBean<AccountData> {
    }

    public static class AccountData extends DetailDataBase {
        /** 年度 */
        private String nd;
        /** 个人缴费 */
        private String grjf;
        /** 补贴金额 */
        private String btje;
        /** 利息 */
        private String lx;
        /** 账户余额 */
        private String zhye;

        public String getNd() {
            return nd;
        }

        public String getGrjf() {
            return grjf;
        }

        public String getBtje() {
            return btje;
        }

        public String getLx() {
            return lx;
        }

        public String getZhye() {
            return zhye;
        }
    }
}
