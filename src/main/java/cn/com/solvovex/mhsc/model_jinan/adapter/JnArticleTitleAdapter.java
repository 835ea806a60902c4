package cn.com.solvovex.mhsc.model_jinan.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows of the Jinan guide and category lists: each row shows the code's content.
 */
public class JnArticleTitleAdapter extends BaseQuickAdapter<QueryCode.DsBean, BaseViewHolder> {

    public JnArticleTitleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryCode.DsBean item) {
        helper.setText(R.id.tv_title, item.getContent());
    }
}
