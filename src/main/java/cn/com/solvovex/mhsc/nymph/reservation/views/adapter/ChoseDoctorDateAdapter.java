/*
 * Binds a list of string maps to date cells in a RecyclerView and reports taps through
 * OnDateItemClickListener. The adapter keeps the caller's list rather than a copy and never
 * changes selection itself. To move the selection, the caller edits "isSelected" in those maps and
 * then notifies the adapter.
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
 * 选医生页横向日期条：每格显示 "date"（星期换行日期），"isSelected" 为 "1" 的格子显示为选中。点一格把它的 map 交给监听。
 */
public class ChoseDoctorDateAdapter extends RecyclerView.Adapter<ChoseDoctorDateAdapter.DateHolder> {

    private Context context;
    /**
     * Shared with the caller. A null list shows no cells.
     */
    private ArrayList<Map<String, String>> dates;
    private OnDateItemClickListener listener;

    public ChoseDoctorDateAdapter(Context context, ArrayList<Map<String, String>> dates) {
        this.context = context;
        this.dates = dates;
    }

    public void setOnItemClickListener(OnDateItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chose_doctor_date, parent, false);
        return new DateHolder(view);
    }

    @Override
    public void onBindViewHolder(DateHolder holder, int position) {
        final Map<String, String> date = dates.get(position);
        holder.tvDate.setText(date.get("date"));
        // Only the exact string "1" selects a cell. Null or any other value leaves it unselected,
        // which also clears the state of a recycled holder.
        holder.tvDate.setSelected("1".equals(date.get("isSelected")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not at bind time, so a listener set
                // after binding still receives taps.
                if (listener != null) {
                    listener.onDateItemClick(date);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        DateHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_chose_doctor_date);
        }
    }

    public interface OnDateItemClickListener {
        void onDateItemClick(Map<String, String> map);
    }
}
