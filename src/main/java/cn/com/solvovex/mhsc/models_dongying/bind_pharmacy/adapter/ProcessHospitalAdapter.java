/*
 * Renders ProcessHospitalItemBean rows and passes row taps to an outside listener. Each row shows
 * getYymc(), getDz(), getYyjb() and getDh() text, plus two icons whose state comes from the bean's
 * assigned and select flags. The adapter holds the caller's list directly, so a caller that
 * changes entries or flags in that list then calls refresh() to redraw every row. Taps go through
 * the inner view holder, which looks up the current list entry at the moment of the tap.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.adapter;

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
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessHospitalItemBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ProcessHospitalAdapter extends RecyclerView.Adapter<ProcessHospitalAdapter.VH> {
    private List<ProcessHospitalItemBean> items;

    public ProcessHospitalAdapter(List<ProcessHospitalItemBean> items) {
        this.items = items;
    }

    private ItemClickListener<ProcessHospitalItemBean> itemClickListener;

    /**
     * Redraws every row; callers use it after changing the shared list, because the adapter cannot
     * see those changes on its own.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ProcessHospitalItemBean bean = items.get(position);
        holder.nameTv.setText(bean.getYymc());
        holder.addressTv.setText(bean.getDz());
        holder.distanceTv.setText(bean.getYyjb());
        holder.tellTv.setText(bean.getDh());
        // The two icons exclude each other: an assigned row shows only the assigned mark, and an
        // unassigned row shows only the select mark. INVISIBLE rather than GONE keeps each icon's
        // space, so rows keep the same layout.
        holder.assignedIv.setVisibility(bean.isAssigned()? View.VISIBLE:View.INVISIBLE);
        holder.selectIv.setVisibility(bean.isAssigned()? View.INVISIBLE:View.VISIBLE);
        // The select image is set in both branches, even when the icon is hidden, so a recycled
        // holder never shows the previous row's image.
        if (items.get(position).isSelect()) {
            holder.selectIv.setImageResource(R.mipmap.icon_selected_56_px);
        } else {
            holder.selectIv.setImageResource(R.mipmap.icon_not_selected_56px);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_process_hospital, parent, false);
        return new VH(itemView);
    }

    public void setItemClickListener(ItemClickListener<ProcessHospitalItemBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView nameTv;

        @BindView(R.id.tv_distance)
        TextView distanceTv;

        @BindView(R.id.iv_select)
        ImageView selectIv;

        @BindView(R.id.tv_address)
        TextView addressTv;

        @BindView(R.id.tv_tell)
        TextView tellTv;

        @BindView(R.id.iv_assigned)
        ImageView assignedIv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that land while the row has no adapter position, during removal or a
                    // pending refresh, are dropped instead of indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    itemClickListener.onItemCLick(items.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
