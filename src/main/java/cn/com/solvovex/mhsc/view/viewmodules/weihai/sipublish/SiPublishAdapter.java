/*
 * Lists SiPublishEntity titles in a RecyclerView using the item_si_publish row layout. Each view
 * holder binds its title view through ButterKnife, scales its row with AutoUtils and registers
 * itself as the row's click handler. A click passes the clicked entity and its adapter position to
 * the listener registered through setOnItemClickListener.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.sipublish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SiPublishAdapter extends RecyclerView.Adapter<SiPublishAdapter.VH> {
    private List<SiPublishEntity> items;
    private ItemClickListener<SiPublishEntity> itemClickListener;

    public SiPublishAdapter(List<SiPublishEntity> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        SiPublishEntity entity = items.get(position);
        holder.titleTv.setText(entity.getTitle());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_si_publish, parent, false);
        return new VH(view);
    }

    /**
     * Holders read this field at click time, so the listener can be set or replaced after rows
     * exist. A null listener turns clicks off.
     */
    public void setOnItemClickListener(ItemClickListener<SiPublishEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView never asks to bind one.
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView titleTv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read once, so the check and the lookup use the same value.
            // NO_POSITION occurs while the holder is being removed or is not yet bound, and clicks
            // at that point are ignored.
            int position = getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemCLick(items.get(position), position);
            }
        }
    }
}
