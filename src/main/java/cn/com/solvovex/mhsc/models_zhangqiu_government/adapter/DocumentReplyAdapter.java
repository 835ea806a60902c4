/*
 * Binds one DocumentReplyList.Reply, an entry of a document's reply list, into the name, content
 * and time views.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.DocumentReplyList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 公文回复列表项：回复人、回复内容和时间。
 */
public class DocumentReplyAdapter extends BaseQuickAdapter<DocumentReplyList.Reply, BaseViewHolder> {

    /**
     * layoutResId must contain tv_name, tv_content and tv_time.
     */
    public DocumentReplyAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Text is shown unformatted, exactly as the reply query returned it.
     */
    @Override
    protected void convert(BaseViewHolder helper, DocumentReplyList.Reply item) {
        helper.setText(R.id.tv_name, item.getReplyxm());
        helper.setText(R.id.tv_content, item.getReplycontent());
        helper.setText(R.id.tv_time, item.getReplytime());
    }
}
