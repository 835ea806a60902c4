/*
 * Generic RecyclerView adapter: a subclass supplies only a row layout id and the code that fills
 * one row. This class inflates each row, binds the item at its position, and routes row taps to a
 * single listener with the item itself.
 */
package cn.com.solvovex.mhsc.models_taian.apply_card.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表适配器基类：持有调用方的列表（不复制，调用方改动后需 notify），
 * 子类给出行布局并绑定每一行；点击一行时把该行的数据交给 OnItemClickListener。
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvAdapter.ViewHolder> {

    /**
     * Protected so subclasses can read the list. getItemCount treats a null list as zero rows.
     */
    protected List<T> items;
    private OnItemClickListener<T> onItemClickListener;

    public BaseRvAdapter(List<T> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * @return 行布局
     */
    protected abstract int getItemLayoutId();

    /**
     * 把一行的数据填到行布局上
     */
    protected abstract void bindItem(ViewHolder holder, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent applies its layout params. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured at bind time, and each bind replaces the click listener, so a
        // recycled row always reports the item it currently shows.
        final T item = items.get(position);
        bindItem(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the tap happens, so one set after binding still
                // receives clicks. With no listener set, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The cast targets whatever type the caller assigns the result to. A wrong type fails with
         * ClassCastException at the call site, and a missing id returns null.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V find(int id) {
            return (V) itemView.findViewById(id);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, T bean);
    }
}
