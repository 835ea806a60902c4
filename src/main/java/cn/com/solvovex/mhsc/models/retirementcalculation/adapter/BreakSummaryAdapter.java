/*
 * A RecyclerView adapter that shows each break segment as three text columns. It keeps the
 * caller's list by reference, so getItemCount and binding see that list's current contents.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.BreakSummaryItemBean;

import java.util.List;

/**
 * 断档汇总列表：每行断档起止年月和月数。列表按引用持有，调用方追加后通知刷新即可。
 */
public class BreakSummaryAdapter extends RecyclerView.Adapter<BreakSummaryAdapter.VH> {

    private final List<BreakSummaryItemBean> items;

    public BreakSummaryAdapter(List<BreakSummaryItemBean> items) {
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_break_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Start, end and month count are set straight from the bean's strings, with no formatting.
        BreakSummaryItemBean item = items.get(position);
        holder.tvStart.setText(item.getQsny());
        holder.tvEnd.setText(item.getZzny());
        holder.tvMonths.setText(item.getYs());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because it is sized directly.
        return items.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView tvStart;
        final TextView tvEnd;
        final TextView tvMonths;

        /**
         * The three views are looked up once per holder and reused on every bind.
         */
        VH(View itemView) {
            super(itemView);
            tvStart = (TextView) itemView.findViewById(R.id.tv_break_start);
            tvEnd = (TextView) itemView.findViewById(R.id.tv_break_end);
            tvMonths = (TextView) itemView.findViewById(R.id.tv_break_months);
        }
    }
}
