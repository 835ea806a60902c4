/*
 * Binds a list of city parameters to rows of the given layout, which must contain tv_bank_name;
 * the parameter value csz is not shown.
 */
package cn.com.solvovex.mhsc.model_dezhou.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model_dezhou.entity.BankBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Bank list rows: each row shows the parameter's name (csmc).
 */
public class BankAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {

    public BankAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        helper.setText(R.id.tv_bank_name, item.getCsmc());
    }
}
