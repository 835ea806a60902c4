/*
 * Renders a Reply row as the name, content and time, set exactly as the entity returns them.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Reply;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 留言回复列表项：回复人、回复内容和时间。
 */
public class ReplyAdapter extends BaseQuickAdapter<Reply, BaseViewHolder> {

    /**
     * The layout must provide tv_name, tv_content and tv_time.
     */
    public ReplyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Reply item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getTime());
    }
}
