/*
 * Fills each code-lookup result row from an Option, putting the code in tv_option_code and the
 * name in tv_option_name.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.Option;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 代码查询结果项：代码和名称。
 */
public class QueryCodeAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {

    /**
     * The layout given here must contain both of those view ids, because convert writes into them
     * for every item.
     */
    public QueryCodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Option item) {
        helper.setText(R.id.tv_option_code, item.getCode());
        helper.setText(R.id.tv_option_name, item.getContent());
    }
}
