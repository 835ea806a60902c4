/*
 * Renders an AgencyItemData row as the institution name and the check time; the item's jcbh is not
 * displayed.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.AgencyItemData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 医疗机构检查记录列表项：医疗机构名称和稽查时间。
 */
public class AgencyAdapter extends BaseQuickAdapter<AgencyItemData, BaseViewHolder> {

    /**
     * layoutResId must provide tv_name and tv_time.
     */
    public AgencyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyItemData item) {
        helper.setText(R.id.tv_name, item.getYljgmc());
        helper.setText(R.id.tv_time, item.getJcsj());
    }
}
