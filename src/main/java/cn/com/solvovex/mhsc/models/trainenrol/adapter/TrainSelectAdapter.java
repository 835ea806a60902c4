/*
 * Renders the pick list for a fixed list type: each row shows one name field chosen by the type
 * code and a check icon that follows isChecked. A row tap goes to listener.onItemRemoved, and a
 * tap on the map icon, shown only for type 101, goes to onItemInserted. Neither click handler
 * checks for null, so setListener must be called before the list can be tapped. The list is held
 * by reference, so the owner changes it and then notifies the adapter.
 */
package cn.com.solvovex.mhsc.models.trainenrol.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.callback.ItemChangeListener;
import cn.com.solvovex.mhsc.models.trainenrol.bean.TrainSelectItemBean;
import cn.com.solvovex.mhsc.utils.drawable.DrawableUtils;

import java.util.List;

/**
 * 培训专业、培训机构、培训点 选取适配器
 */

public class TrainSelectAdapter extends RecyclerView.Adapter<TrainSelectAdapter.VH> {

    private List<TrainSelectItemBean> items;
    private ItemChangeListener<TrainSelectItemBean> listener;
    /**
     * Type code fixed at construction; it uses the same codes as the owning screen's list type, so
     * every row renders the same way.
     */
    private int type = 0;

    public TrainSelectAdapter(List<TrainSelectItemBean> items, int type) {
        this.items = items;
        this.type = type;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_select, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        TrainSelectItemBean bean = items.get(position);
        // Type 100 shows zymc, 101 shows pxjgmc with a map icon, and 102 shows pxdmc; the icon is
        // hidden for 100 and 102.
        switch (type) {
            case 100:
                holder.descTv.setText(bean.getZymc());
                holder.mapIv.setVisibility(View.GONE);
                break;
            case 101:
                holder.descTv.setText(bean.getPxjgmc());
                holder.mapIv.setVisibility(View.VISIBLE);
                // The map click is re-registered on each bind and resolves its row at click time;
                // NO_POSITION skips taps on rows being removed.
                holder.mapIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.onItemInserted(items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                    }
                });
                break;
            case 102:
                holder.descTv.setText(bean.getPxdmc());
                holder.mapIv.setVisibility(View.GONE);
                break;
        }
        // Both branches set the image, so a recycled view never keeps the previous row's check
        // state.
        if (bean.isChecked()) {
            holder.checkIv.setImageDrawable(DrawableUtils.getDrawable(holder.itemView.getContext(), R.mipmap.icon_check_true));
        } else {
            holder.checkIv.setImageResource(R.mipmap.icon_check_false);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setListener(ItemChangeListener<TrainSelectItemBean> listener) {
        this.listener = listener;
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_check)
        ImageView checkIv;
        @BindView(R.id.txt_desc)
        TextView descTv;
        @BindView(R.id.iv_map)
        ImageView mapIv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The row click is registered once per holder in the constructor, unlike the map
            // click, and looks the row up by getAdapterPosition when the tap happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onItemRemoved(items.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }

}
