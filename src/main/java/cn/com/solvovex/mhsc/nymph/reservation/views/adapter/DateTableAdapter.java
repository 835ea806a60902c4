/*
 * Binds DateModel cells to a RecyclerView and reports taps on cells that can be booked through
 * OnDateTableItemClickListener. isData() controls both how a cell looks and whether its tap is
 * passed on, so a disabled cell also stays silent.
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.nymph.reservation.models.DateModel;

/**
 * 医生出诊时间表（三列：日期、上午、下午）。每格显示 txt；可预约的格子（data 为 true）可点，点击把格子交给监听。
 */
public class DateTableAdapter extends RecyclerView.Adapter<DateTableAdapter.CellHolder> {

    private Context context;
    private ArrayList<DateModel> cells;
    private OnDateTableItemClickListener listener;

    public DateTableAdapter(Context context, ArrayList<DateModel> cells) {
        this.context = context;
        this.cells = cells;
    }

    public void setOnDateTableItemClickListener(OnDateTableItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_date_table, parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        final DateModel cell = cells.get(position);
        holder.tvTxt.setText(cell.getTxt());
        // The enabled state follows isData() on every bind, so a recycled holder never keeps the
        // look of its previous cell.
        holder.tvTxt.setEnabled(cell.isData());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isData() is checked again when the tap happens. Cells that cannot be booked
                // still receive clicks but pass nothing on.
                if (listener != null && cell.isData()) {
                    listener.onDateItemClick(cell);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return cells == null ? 0 : cells.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        TextView tvTxt;

        CellHolder(View itemView) {
            super(itemView);
            tvTxt = (TextView) itemView.findViewById(R.id.tv_date_table_txt);
        }
    }

    public interface OnDateTableItemClickListener {
        void onDateItemClick(DateModel dateModel);
    }
}
