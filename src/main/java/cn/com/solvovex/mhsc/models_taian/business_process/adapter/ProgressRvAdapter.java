/*
 * Shows business progress records, one row per BusinessProgressBean with its application time and
 * status name. Only the detail text responds to taps. Its listener hands back the bean itself
 * instead of a position, so the caller needs no index lookup.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessProgressBean;

import java.util.List;

/**
 * 业务进度列表：每行显示申请时间和状态名称，点击“详情”把该行交给 OnDetailClickListener。
 */
public class ProgressRvAdapter extends RecyclerView.Adapter<ProgressRvAdapter.ViewHolder> {

    public interface OnDetailClickListener {
        void onDetailClick(View view, BusinessProgressBean bean);
    }

    private List<BusinessProgressBean> items;
    /**
     * A single listener serves every row. It stays null until setOnDetailClickListener is called.
     */
    private OnDetailClickListener onDetailClickListener;

    public ProgressRvAdapter(List<BusinessProgressBean> items) {
        this.items = items;
    }

    public void setOnDetailClickListener(OnDetailClickListener onDetailClickListener) {
        this.onDetailClickListener = onDetailClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_progress_taian, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is captured at bind time, and each bind replaces the detail listener, so a
        // recycled row reports the record it currently shows. After the list changes, a notify
        // call is needed before taps reflect the new data.
        final BusinessProgressBean bean = items.get(position);
        holder.timeTv.setText(bean.getSqsj());
        holder.stateTv.setText(bean.getZtmc());
        holder.detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at each tap, so taps on the detail text are ignored while no listener is
                // set.
                if (onDetailClickListener != null) {
                    onDetailClickListener.onDetailClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView stateTv;
        TextView detailTv;

        ViewHolder(View itemView) {
            super(itemView);
            // All three views are found once per holder and reused for every record the row later
            // shows.
            timeTv = (TextView) itemView.findViewById(R.id.tv_progress_time);
            stateTv = (TextView) itemView.findViewById(R.id.tv_progress_state);
            detailTv = (TextView) itemView.findViewById(R.id.tv_progress_detail);
        }
    }
}
