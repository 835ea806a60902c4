/*
 * Binds ArticleBean rows from a list that the caller owns and may change. Both the count and each
 * row read that list directly, so after changing it the caller must notify the adapter. Click
 * handling is delegated by position to an optional listener.
 */
package cn.com.solvovex.mhsc.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model_jinan.model.ArticleBean;

/**
 * 资讯文章列表：每行显示标题和更新时间。列表按引用保存，点击一行把它的位置交给 OnArticleItemClickListener。
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's edits show up on the next bind.
     */
    private final List<ArticleBean> articles;
    private OnArticleItemClickListener listener;

    public ArticleAdapter(List<ArticleBean> articles) {
        this.articles = articles;
    }

    public void setOnArticleItemClickListener(OnArticleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_article, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The click handler is rebuilt on every bind and reports the position captured then. The
     * listener is looked up at click time, so setting it after binding still takes effect.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ArticleBean bean = articles.get(position);
        holder.titleTv.setText(bean.getTitle());
        holder.timeTv.setText(bean.getUpdatetime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onArticleItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always the live size of the caller's list.
        return articles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView timeTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnArticleItemClickListener {
        /** tag 为文章在列表中的位置 */
        void onArticleItemClick(int tag);
    }
}
