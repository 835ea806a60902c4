/*
 * Fills each row of the account-transfer application list from one AccountTransferItem, copying
 * six strings straight into text views with no formatting.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.entity.AccountTransferItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 个人账户结转申请列表：每行显示代办人、关系、扣除金额、返还原因、日期和结清类别
 */
public class AccountTransferAdapter extends BaseQuickAdapter<AccountTransferItem, BaseViewHolder> {

    /**
     * The layout passed in must contain all six view ids that convert writes to.
     */
    public AccountTransferAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountTransferItem item) {
        // Each setText returns the helper, which lets the calls chain. The reason and category
        // cells show the name fields, since the item holds no codes.
        helper.setText(R.id.tv_dbrxm, item.getDbrxm())
                .setText(R.id.tv_dbrgx, item.getDbrgx())
                .setText(R.id.tv_khzhje, item.getKhzhje())
                .setText(R.id.tv_fhyy, item.getFhyymc())
                .setText(R.id.tv_swhdcrq, item.getSwhdcrq())
                .setText(R.id.tv_ylzhjqlb, item.getYlzhjqlbmc());
    }
}
