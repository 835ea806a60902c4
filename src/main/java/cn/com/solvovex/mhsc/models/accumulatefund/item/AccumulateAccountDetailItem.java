/*
 * Binds one detail row into item_accumulate_account_detail. bindView copies the summary, date,
 * amount and balance from the inherited data field into four text views. AccountDetail is the
 * read-only row model it reads from.
 */
package cn.com.solvovex.mhsc.models.accumulatefund.item;

import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.baselistfragment.ListItemBase;

/**
 * 公积金收支明细的一行：摘要、日期、发生额和余额
 */
public class AccumulateAccountDetailItem extends ListItemBase<AccumulateAccountDetailItem.AccountDetail> {

    /**
     * Layout inflated for every row of this item type.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_accumulate_account_detail;
    }

    /**
     * Looks up each view on every bind without caching the lookups, and requires data to be set
     * before binding. The position argument is not used.
     */
    @Override
    public void bindView(View itemView, int position) {
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getZy());
        ((TextView) itemView.findViewById(R.id.tv_date)).setText(data.getRq());
        ((TextView) itemView.findViewById(R.id.tv_amount)).setText(data.getFse());
        ((TextView) itemView.findViewById(R.id.tv_balance)).setText(data.getYe());
    }

    /**
     * 一笔收支：zy 摘要，rq 日期，fse 发生额，ye 余额
     */
    public static class AccountDetail extends JsonUtils {
        /**
         * All four values are text shown as received, so no number or date formatting happens
         * here.
         */
        private String zy;
        private String rq;
        private String fse;
        private String ye;

        public String getZy() {
            return zy;
        }

        public String getRq() {
            return rq;
        }

        public String getFse() {
            return fse;
        }

        public String getYe() {
            return ye;
        }
    }
}
