/*
 * Renders a grid of article classes from a caller-owned list, capped at showCount cells. Each
 * cell's look follows the bean's selected flag, and the adapter never changes that flag itself:
 * the caller updates the beans in response to onClassItemClick and then notifies. setShowCount is
 * how the grid is expanded or collapsed.
 */
package cn.com.solvovex.mhsc.view.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.bean.ArticleClassBean;

import java.util.List;

/**
 * 资讯栏目网格：只显示前 showCount 个栏目（setShowCount 展开或收起），选中的栏目以主题色标出。
 * 点击一个栏目把它的位置交给 OnClassItemClickListener。
 */
public class ArticleClassAdapter extends RecyclerView.Adapter<ArticleClassAdapter.ViewHolder> {

    private final List<ArticleClassBean> classes;
    /**
     * Upper bound on visible cells; it may exceed the list size, because getItemCount clamps it.
     */
    private int showCount;
    private OnClassItemClickListener listener;

    public ArticleClassAdapter(List<ArticleClassBean> classes, int showCount) {
        this.classes = classes;
        this.showCount = showCount;
    }

    public void setOnClassItemClickListener(OnClassItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Re-renders the grid because getItemCount depends on showCount; for example, with 10 classes,
     * 4 shows four cells and 20 shows all ten.
     */
    public void setShowCount(int showCount) {
        this.showCount = showCount;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_class, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ArticleClassBean bean = classes.get(position);
        holder.nameTv.setText(bean.getClassname());
        holder.nameTv.setSelected(bean.isSelected());
        // Selected cells use the theme's primary colour and all others use dark grey, so both
        // branches must be set to undo the colour on a recycled view.
        holder.nameTv.setTextColor(bean.isSelected()
                ? holder.itemView.getResources().getColor(R.color.colorPrimary) : Color.DKGRAY);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClassItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Clamped so that binding never indexes past the list; with 3 classes and showCount 8,
        // only 3 cells exist.
        return Math.min(showCount, classes.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_class_name);
        }
    }

    public interface OnClassItemClickListener {
        /** position 为栏目在列表中的位置 */
        void onClassItemClick(int position);
    }
}
