/*
 * Binds one reply to a list row: replier, reply time and reply text, with the delete label
 * registered so the host can react to taps on it.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_gansu.leave_message.entity.Reply;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 回复列表项：回复人、回复时间、回复内容；“删除”按钮删除该回复。
 */
public class ReplyAdapter extends BaseQuickAdapter<Reply, BaseViewHolder> {

    public ReplyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Reply item) {
        helper.setText(R.id.tv_reply_name, item.getHfr());
        helper.setText(R.id.tv_reply_date, item.getHfsj());
        helper.setText(R.id.tv_reply_content, item.getHfnr());
        // This only registers the view; removing the reply is left to the host's item-child-click
        // listener.
        helper.addOnClickListener(R.id.tv_reply_delete);
    }
}
