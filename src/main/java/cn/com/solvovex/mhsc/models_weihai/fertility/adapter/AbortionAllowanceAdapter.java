/*
 * Binds each application record to one list row by copying three of its string fields into three
 * text views; BaseQuickAdapter creates the rows and calls convert once per item.
 */
package cn.com.solvovex.mhsc.models_weihai.fertility.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_weihai.fertility.entity.AbortionAllowance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 生育待遇申请列表项：申请人、申请时间、办理状态。
 */
public class AbortionAllowanceAdapter extends BaseQuickAdapter<AbortionAllowance, BaseViewHolder> {

    /**
     * The layout passed in must contain tv_name, tv_date and tv_status, or convert cannot find
     * them.
     */
    public AbortionAllowanceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AbortionAllowance item) {
        helper.setText(R.id.tv_name, item.getXm());
        helper.setText(R.id.tv_date, item.getSqsj());
        helper.setText(R.id.tv_status, item.getBlzt());
    }
}
