/*
 * Shows a read-only list of TrainItemBean rows using the item_train layout, with seven text fields
 * per row, and passes row taps to an optional ItemClickListener. The list is held by reference, so
 * the owner changes it and then notifies the adapter.
 */
package cn.com.solvovex.mhsc.models.trainenrol.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.trainenrol.bean.TrainItemBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 培训列表适配器
 */

public class TrainListAdapter extends RecyclerView.Adapter<TrainListAdapter.VH> {

    /**
     * The caller's list object, not a copy; null is allowed and yields zero rows.
     */
    private List<TrainItemBean> items;
    private ItemClickListener<TrainItemBean> listener;

    public TrainListAdapter(List<TrainItemBean> items) {
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // The position is read when the click happens rather than captured at bind time, because
        // rows can shift after binding; NO_POSITION skips taps on a row being removed or not yet
        // laid out. Taps do nothing while the listener is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onItemCLick(items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            }
        });
        // Each row shows sqsj, zymc, pxjgmc, pxd, lxdh, sfpx and pxsm, in that order, in the seven
        // text views.
        TrainItemBean item = items.get(position);
        holder.timeTv.setText(item.getSqsj());
        holder.nameTv.setText(item.getZymc());
        holder.orgTv.setText(item.getPxjgmc());
        holder.areaTv.setText(item.getPxd());
        holder.phoneTv.setText(item.getLxdh());
        holder.resultTv.setText(item.getSfpx());
        holder.suggestTv.setText(item.getPxsm());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView timeTv;
        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.tv_org)
        TextView orgTv;
        @BindView(R.id.tv_area)
        TextView areaTv;
        @BindView(R.id.tv_phone)
        TextView phoneTv;
        @BindView(R.id.tv_result)
        TextView resultTv;
        @BindView(R.id.tv_suggest)
        TextView suggestTv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Applies the AutoLayout size adaptation to each inflated row after its views are
            // bound.
            AutoUtils.autoSize(itemView);
        }
    }
}
