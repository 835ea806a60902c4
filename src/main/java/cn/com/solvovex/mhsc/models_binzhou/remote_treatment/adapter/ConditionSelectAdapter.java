/*
 * Renders each TypeSelectItemBean as a text line with a checked or unchecked icon, and reports row
 * taps to a single listener. It reads the list it was given without copying it, so the owner of
 * that list changes it and calls notifyDataSetChanged to refresh. Each view holder sets its click
 * handler once, when it is created, and looks up the item by its current adapter position at the
 * moment of the click.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.adapter;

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
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.TypeSelectItemBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ConditionSelectAdapter extends RecyclerView.Adapter<ConditionSelectAdapter.VH> {


    private ItemClickListener<TypeSelectItemBean> itemClickListener;
    /**
     * Shared with the list's owner. A null list is treated as empty by getItemCount.
     */
    private List<TypeSelectItemBean> items;

    public ConditionSelectAdapter(List<TypeSelectItemBean> items) {
        this.items = items;
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_check)
        ImageView checkIv;

        @BindView(R.id.tv_desc)
        TextView descTv;

        public VH(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a row is being removed or a layout is pending, the position is
                    // NO_POSITION (-1), and items.get(-1) would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Needs setItemClickListener to have been called before the first tap. The
                    // item is read at click time, so the listener gets the current data for that
                    // position.
                    itemClickListener.onItemCLick(items.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.descTv.setText(items.get(position).getContent());
        // Every bind sets one of the two images, so a recycled holder never keeps the icon from
        // the row it showed before.
        if (items.get(position).isChecked()) {
            holder.checkIv.setImageResource(R.mipmap.icon_selected_56_px);
        } else {
            holder.checkIv.setImageResource(R.mipmap.icon_not_selected_56px);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_condition_select, parent, false);
        return new VH(v);
    }

    public void setItemClickListener(ItemClickListener<TypeSelectItemBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        int count = 0;
        if (items != null && items.size() > 0) {
            count = items.size();
        }
        return count;
    }
}
