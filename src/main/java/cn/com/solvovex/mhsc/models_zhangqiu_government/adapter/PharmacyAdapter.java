/*
 * Renders a PharmacyItemData row as the pharmacy name and the check time.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.PharmacyItemData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 药店检查记录列表项：药店名称和稽查时间。
 */
public class PharmacyAdapter extends BaseQuickAdapter<PharmacyItemData, BaseViewHolder> {

    /**
     * layoutResId must provide tv_name and tv_time.
     */
    public PharmacyAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only two values are shown, and the time string is not formatted.
     */
    @Override
    protected void convert(BaseViewHolder helper, PharmacyItemData item) {
        helper.setText(R.id.tv_name, item.getYdmc());
        helper.setText(R.id.tv_time, item.getJcsj());
    }
}
