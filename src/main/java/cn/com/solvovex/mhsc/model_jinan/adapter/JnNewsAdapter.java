/*
 * Binds news items to rows of the given layout, which must contain tv_title and tv_time; the body
 * content is not shown in the list.
 */
package cn.com.solvovex.mhsc.model_jinan.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model_jinan.entity.JnNews;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows of the Jinan news list: title and update time.
 */
public class JnNewsAdapter extends BaseQuickAdapter<JnNews.News, BaseViewHolder> {

    public JnNewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JnNews.News item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getUpdatetime());
    }
}
