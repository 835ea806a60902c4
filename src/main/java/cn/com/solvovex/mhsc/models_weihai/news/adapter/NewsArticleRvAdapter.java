/*
 * Binds ArticleBean items to rows inflated with the context given at construction, each row
 * showing the title and the fbsj field. The list is held by reference. The listener may be set or
 * replaced at any time, because it is looked up only when a row is tapped.
 */
package cn.com.solvovex.mhsc.models_weihai.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_weihai.news.bean.ArticleBean;

import java.util.ArrayList;

/**
 * Shows the news articles as title-plus-date rows in list order. A tapped row reports its URL to
 * the OnArticleClickListener.
 */
public class NewsArticleRvAdapter extends RecyclerView.Adapter<NewsArticleRvAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ArticleBean> articles;
    private OnArticleClickListener onArticleClickListener;

    public NewsArticleRvAdapter(Context context, ArrayList<ArticleBean> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setOnArticleClickListener(OnArticleClickListener onArticleClickListener) {
        this.onArticleClickListener = onArticleClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured by the click handler, so the URL sent belongs to the article bound to this row;
        // a rebind replaces the handler.
        final ArticleBean article = articles.get(position);
        holder.title.setText(article.getTitle());
        holder.date.setText(article.getFbsj());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onArticleClickListener != null) {
                    onArticleClickListener.onArticleClick(article.getUrl());
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_news_article_wh, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return articles == null ? 0 : articles.size();
    }

    public interface OnArticleClickListener {
        void onArticleClick(String url);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_article_title)
        TextView title;
        @BindView(R.id.tv_article_date)
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills title and date here, so both views must exist in
            // item_news_article_wh.
            ButterKnife.bind(this, itemView);
        }
    }
}
