/*
 * Binds each ArticleList.Article's title into tv_title; content_url is not used by this adapter,
 * so any click handling for a row must be set up outside it.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.ArticleList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 文章列表项：显示文章标题。
 */
public class HomeNewsAdapter extends BaseQuickAdapter<ArticleList.Article, BaseViewHolder> {

    public HomeNewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleList.Article item) {
        helper.setText(R.id.tv_title, item.getArticletitle());
    }
}
