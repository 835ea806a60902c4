/*
 * RecyclerView adapter that renders each progress step, with a status label on the last row only.
 * The list is fixed at construction and read by reference, while endState can be set later through
 * setEndState. A change shows only once the caller rebinds, for example through
 * notifyDataSetChanged. Rows are inflated with the constructor's context, not the parent's.
 */
package cn.com.solvovex.mhsc.models_zibo.schedule_search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.schedule_search.Bean.ScheduleSearchBean;

import java.util.List;

/**
 * 报销进度的环节列表。办理已结束（endState 为 "1"）时，最后一个环节标为“已办结”，否则标为“办理中”。
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.VH> {

    private final List<ScheduleSearchBean> list;
    private final Context context;
    /**
     * Null until setEndState is called; the bind step treats null like any other value that is not
     * "1".
     */
    private String endState;

    public ScheduleAdapter(List<ScheduleSearchBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setEndState(String endState) {
        this.endState = endState;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_schedule_search, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ScheduleSearchBean bean = list.get(position);
        holder.tvName.setText(bean.getHjmc());
        holder.tvTime.setText(bean.getBlsj());
        holder.tvOpinion.setText(bean.getBlyj());
        // With three steps, positions 0 and 1 hide the label and position 2 shows it; an empty
        // list binds nothing.
        if (position == list.size() - 1) {
            holder.tvState.setVisibility(View.VISIBLE);
            holder.tvState.setText("1".equals(endState) ? "已办结" : "办理中");
        } else {
            // Hidden explicitly because a recycled view may still show the label from an earlier
            // last row.
            holder.tvState.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTime;
        final TextView tvOpinion;
        final TextView tvState;

        VH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_schedule_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_schedule_time);
            tvOpinion = (TextView) itemView.findViewById(R.id.tv_schedule_opinion);
            tvState = (TextView) itemView.findViewById(R.id.tv_schedule_state);
        }
    }
}
