/*
 * Shows RightsListEntity titles in a RecyclerView, each row paired with an icon chosen by its
 * position from a fixed cycle of drawables. Each view holder binds its views through ButterKnife
 * and handles clicks on its own row. A click passes the row's entity and current adapter position
 * to the listener set through setOnItemClickListener, if one is set.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.rightslist;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class RightsListAdapter extends RecyclerView.Adapter<RightsListAdapter.VH> {
    private List<RightsListEntity> items;
    private ItemClickListener<RightsListEntity> itemClickListener;

    /**
     * The icons are reused in this order, and a row's position chooses one modulo the array
     * length.
     */
    @DrawableRes
    private int[] iconResIds = new int[]{
            R.mipmap.icon_xzspqd,
            R.mipmap.icon_xzqlqd,
            R.mipmap.icon_bmzrqd,
            R.mipmap.icon_gkfwqd,
            R.mipmap.icon_zjfwsxqd
    };

    public RightsListAdapter(List<RightsListEntity> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        RightsListEntity entity = items.get(position);
        holder.titleTv.setText(entity.getTitle());

        // Icons repeat every five rows. For example, position 7 gets index 7 % 5 = 2, the third
        // drawable.
        holder.iv.setImageResource(iconResIds[position % iconResIds.length]);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rights_list, parent, false);
        return new VH(view);
    }

    public void setOnItemClickListener(ItemClickListener<RightsListEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so the RecyclerView never asks to bind a row from
        // it.
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView titleTv;
        @BindView(R.id.iv)
        ImageView iv;

        public VH(View itemView) {
            super(itemView);
            // Binding must happen first because titleTv and iv are only filled in here. AutoUtils
            // then scales the inflated row.
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // A holder that is being removed or is not yet laid out reports NO_POSITION, which
                // is not a valid index into items, so such clicks are dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                itemClickListener.onItemCLick(items.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
