/*
 * Binds transfer records into rows through BaseQuickAdapter, filling three text views from each
 * TransferItem.
 */
package cn.com.solvovex.mhsc.models_dongying.age_transfer.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_dongying.age_transfer.entity.TransferItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 养老关系转移列表项：转出地、转入地、转移时间；“查看”按钮打开转移凭证。
 */
public class AgeTransferAdapter extends BaseQuickAdapter<TransferItem, BaseViewHolder> {

    public AgeTransferAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferItem item) {
        helper.setText(R.id.tv_out, item.getZcd());
        helper.setText(R.id.tv_in, item.getZrd());
        helper.setText(R.id.tv_date, item.getZysj());
        // Registers the browse view as a child-click target. Its taps go to the adapter's
        // item-child click listener, not the row click listener.
        helper.addOnClickListener(R.id.tv_browse);
    }
}
