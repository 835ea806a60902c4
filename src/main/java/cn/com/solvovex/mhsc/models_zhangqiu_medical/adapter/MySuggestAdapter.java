/*
 * Binds each Suggest's content and time into tv_content and tv_time; the other fields of Suggest,
 * such as channel and anonymous, are not shown by this adapter.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Suggest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我的留言项：留言内容和提交时间。
 */
public class MySuggestAdapter extends BaseQuickAdapter<Suggest, BaseViewHolder> {

    public MySuggestAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Suggest item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getTime());
    }
}
