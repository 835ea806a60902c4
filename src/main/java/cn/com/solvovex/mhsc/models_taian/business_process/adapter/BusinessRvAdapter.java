/*
 * Shows the list of businesses. Each row binds one BusinessItemBean's ywmc and offers two tap
 * targets: the whole row and the info text. Both go to the single OnItemClickListener with the
 * row's adapter position, so the caller looks the item up in its own list.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessItemBean;

import java.util.List;

/**
 * 业务列表：每行显示业务名称和“办理须知”。点击一行交给 onItemClick，点击“办理须知”交给 onItemInfoClick。
 */
public class BusinessRvAdapter extends RecyclerView.Adapter<BusinessRvAdapter.ViewHolder> {

    /**
     * Both callbacks receive the adapter position, which is RecyclerView.NO_POSITION (-1) if the
     * row is being removed at the moment of the tap, so callers should range-check before
     * indexing.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemInfoClick(View view, int position);
    }

    private List<BusinessItemBean> items;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list reference, not a copy. Any change to that list shows up only after a
     * notify call.
     */
    public BusinessRvAdapter(List<BusinessItemBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_taian, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the name changes per row. The info text keeps whatever the row layout defines.
        holder.nameTv.setText(items.get(position).getYwmc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, not bind time, so it stays correct after
                    // inserts or moves that did not rebind this row.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.infoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // infoTv has its own click listener, so it consumes the tap: tapping the info text
                // fires only onItemInfoClick, not onItemClick as well.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemInfoClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView infoTv;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind.
            nameTv = (TextView) itemView.findViewById(R.id.tv_business_name);
            infoTv = (TextView) itemView.findViewById(R.id.tv_business_info);
        }
    }
}
