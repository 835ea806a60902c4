/*
 * Binds column article rows through BaseQuickAdapter's convert, writing vc_title into tv_title.
 * Calling setGone with false hides tv_time, because this article type carries no update time; the
 * layout still needs a tv_time view.
 */
package cn.com.solvovex.mhsc.models_binzhou.new_articles.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.bean.ArticleListNew;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 栏目文章列表，每行显示标题
 */
public class ArticleListAdapterNew extends BaseQuickAdapter<ArticleListNew.Article, BaseViewHolder> {

    public ArticleListAdapterNew(int layoutResId, List<ArticleListNew.Article> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListNew.Article item) {
        helper.setText(R.id.tv_title, item.getVc_title());
        helper.setGone(R.id.tv_time, false);
    }
}
