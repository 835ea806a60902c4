/*
 * Renders a mixed RecyclerView list in which each SimpleRvItem supplies its own layout and
 * binding. The adapter only maps positions to items, uses layout ids as view types and forwards
 * row clicks to an optional listener.
 */
package cn.com.solvovex.mhsc.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvovex.mhsc.callback.ItemClickListener;

import java.util.List;

/**
 * 通用列表适配器：每个条目（SimpleRvItem）自己给出布局并填充视图，不同布局的条目可以混排。
 * 适配器持有调用方的列表本身，调用方改动列表后调 notifyDataSetChanged。
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ViewHolder> {

    private List<? extends SimpleRvItem> items;
    private ItemClickListener listener;

    public SimpleAdapter(List<? extends SimpleRvItem> items) {
        this.items = items;
    }

    /** 点击条目时回调，带上被点的条目和位置 */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
        // directly, and items with the same layout share recycled holders.
        return items.get(position).getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SimpleRvItem item = items.get(position);
        item.bindView(holder.itemView, position);
        // A new click listener is set on every bind. The listener field is read at click time, so
        // a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so it reflects moves made since
                    // binding; it can be RecyclerView.NO_POSITION (-1) while a removal is pending.
                    listener.onItemCLick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
