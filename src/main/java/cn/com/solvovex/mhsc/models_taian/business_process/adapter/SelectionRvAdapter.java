/*
 * Lists the values a selection item can take, using the same row layout as the apply-card option
 * list. A row tap reports its adapter position to OnSelectionClickListener, and the caller maps
 * that position back to its own list.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessSelectionBean;

import java.util.List;

/**
 * 选择项的可选值列表：每行显示选项名称，点击交给 OnSelectionClickListener。
 */
public class SelectionRvAdapter extends RecyclerView.Adapter<SelectionRvAdapter.ViewHolder> {

    public interface OnSelectionClickListener {
        void onSelectionClick(View view, int position);
    }

    private List<BusinessSelectionBean> items;
    /**
     * Stored under the name onItemClickListener although its type is OnSelectionClickListener.
     * setOnItemClickListener is the only way to set it.
     */
    private OnSelectionClickListener onItemClickListener;

    public SelectionRvAdapter(List<BusinessSelectionBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnSelectionClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares item_apply_card_enum with EnumRvAdapter, so the holder below expects a tv_content
        // TextView in that layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_card_enum, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameTv.setText(items.get(position).getXxiangmc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time and is -1 (NO_POSITION) while the row is
                    // being removed, so callers must range-check before using it as an index.
                    onItemClickListener.onSelectionClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
