/*
 * Binds article rows through BaseQuickAdapter, which calls convert once per row. convert writes
 * the title and update time into tv_title and tv_time of the layout passed to the constructor, so
 * that layout must contain both ids.
 */
package cn.com.solvovex.mhsc.models_binzhou.new_articles.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.bean.ArticleList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 文章列表，每行显示标题和更新时间
 */
public class ArticleListAdapter extends BaseQuickAdapter<ArticleList.Article, BaseViewHolder> {

    public ArticleListAdapter(int layoutResId, List<ArticleList.Article> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleList.Article item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getUpdatetime());
    }
}
