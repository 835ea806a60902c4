/*
 * BaseQuickAdapter for Bus items: convert binds each item's title to tv_title and its content to
 * tv_content in the layout given to the constructor, which must contain both ids.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.Bus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 业务问答列表项：显示问题和解答。
 */
public class BusListAdapter extends BaseQuickAdapter<Bus, BaseViewHolder> {

    public BusListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bus item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
