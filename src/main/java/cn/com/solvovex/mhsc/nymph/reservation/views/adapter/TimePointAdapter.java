/*
 * Binds time-point maps to a RecyclerView and reports taps on points that still have slots.
 * Selection ("flag") and fullness ("isremain") are read from the caller's maps on every bind. The
 * adapter never writes them, so the caller marks a choice by editing "flag" and refreshing.
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import cn.com.solvovex.mhsc.R;

/**
 * 半天号源的时间点。每格显示 "txt"，"flag" 为 "1" 的格子显示为选中，"isremain" 为 "n" 的已约满、不可点。
 */
public class TimePointAdapter extends RecyclerView.Adapter<TimePointAdapter.PointHolder> {

    private ArrayList<Map<String, String>> points;
    private Context context;
    private OnTableItemClickListener listener;

    public TimePointAdapter(ArrayList<Map<String, String>> points, Context context) {
        this.points = points;
        this.context = context;
    }

    public void setOnTableItemClickListener(OnTableItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_point, parent, false);
        return new PointHolder(view);
    }

    @Override
    public void onBindViewHolder(PointHolder holder, int position) {
        final Map<String, String> point = points.get(position);
        holder.tvTime.setText(point.get("txt"));
        holder.tvTime.setSelected("1".equals(point.get("flag")));
        // Only the exact value "n" counts as full, so a missing or different value leaves the
        // point clickable. The result is computed once per bind and captured by the listener, so a
        // change to the map takes effect only after a rebind.
        final boolean full = "n".equals(point.get("isremain"));
        holder.tvTime.setEnabled(!full);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full point still has a click listener but ignores taps.
                if (listener != null && !full) {
                    listener.onTableItemClick(point);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no points.
        return points == null ? 0 : points.size();
    }

    static class PointHolder extends RecyclerView.ViewHolder {
        TextView tvTime;

        PointHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_point);
        }
    }

    public interface OnTableItemClickListener {
        void onTableItemClick(Map<String, String> item);
    }
}
