/*
 * Renders a Suggest row as the content, the channel and the time, all set as plain unformatted
 * text.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Suggest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 留言列表项：留言内容、渠道和时间。
 */
public class SuggestListAdapter extends BaseQuickAdapter<Suggest, BaseViewHolder> {

    /**
     * layoutResId must contain tv_content, tv_channel and tv_time.
     */
    public SuggestListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A null value leaves its text view empty.
     */
    @Override
    protected void convert(BaseViewHolder helper, Suggest item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_channel, item.getChannel());
        helper.setText(R.id.tv_time, item.getTime());
    }
}
