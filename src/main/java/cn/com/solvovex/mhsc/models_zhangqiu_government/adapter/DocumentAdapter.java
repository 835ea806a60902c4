/*
 * Binds a pushed document to its row with the sender name, the content and the push time; pushid
 * is not displayed.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Document;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 公文推送列表项：推送人、内容和推送时间。
 */
public class DocumentAdapter extends BaseQuickAdapter<Document, BaseViewHolder> {

    /**
     * The layout must hold tv_name, tv_content and tv_time.
     */
    public DocumentAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Values are set as received, and the time is not formatted.
     */
    @Override
    protected void convert(BaseViewHolder helper, Document item) {
        helper.setText(R.id.tv_name, item.getPushxm());
        helper.setText(R.id.tv_content, item.getPushcontent());
        helper.setText(R.id.tv_time, item.getPushtime());
    }
}
