/*
 * Renders each LWTypeDetailBean as a title line followed by a row of tappable base values that is
 * rebuilt on every bind. The selection state lives in the LWjfjsBean objects, not in the views, so
 * it survives recycling. A tap rewrites the flags for that period and asks the adapter to rebind
 * the row.
 */
package cn.com.solvovex.mhsc.models.deposit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.deposit.bean.LWTypeDetailBean;
import cn.com.solvovex.mhsc.models.deposit.bean.LWjfjsBean;

import java.util.List;

/**
 * 缴费期间列表：每行一个期间（险种和起止年月）和它可选的缴费基数，每个期间只能选一个基数。
 * 列表按引用持有，调用方改动后 notifyDataSetChanged 即可显示
 */
public class LaiWuRecyclerAdapter extends RecyclerView.Adapter<LaiWuRecyclerAdapter.VH> {
    private List<LWTypeDetailBean> details;

    public LaiWuRecyclerAdapter(List<LWTypeDetailBean> details) {
        this.details = details;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_laiwu_radix, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        LWTypeDetailBean detail = details.get(position);
        // For example, xzmc "A" with jfqsny "202001" and jfzzny "202012" gives the title "A
        // 202001-202012".
        holder.titleTv.setText(detail.getXzmc() + "  " + detail.getJfqsny() + "-" + detail.getJfzzny());
        // A recycled holder still contains the previous row's value views, so they are cleared
        // before rebuilding; without this step, values would accumulate.
        holder.radixLl.removeAllViews();
        final List<LWjfjsBean> radixes = detail.getJfjsarr();
        // A period with no base list shows only its title.
        if (radixes == null) {
            return;
        }
        for (int i = 0; i < radixes.size(); i++) {
            final LWjfjsBean radix = radixes.get(i);
            TextView tv = (TextView) LayoutInflater.from(holder.itemView.getContext())
                    .inflate(R.layout.item_laiwu_radix_value, holder.radixLl, false);
            tv.setText(radix.getJfjs());
            // The view's selected state mirrors the bean flag, which the item layout can use to
            // style the chosen value.
            tv.setSelected(radix.isSelect());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped bean is set to true, and every other bean in this period is
                    // set to false. The comparison is by reference, so two entries with equal
                    // value strings stay separate choices.
                    for (LWjfjsBean other : radixes) {
                        other.setSelect(other == radix);
                    }
                    // position is captured at bind time; rebinding that row redraws all its values
                    // from the updated flags.
                    notifyItemChanged(position);
                }
            });
            holder.radixLl.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return details == null ? 0 : details.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView titleTv;
        LinearLayout radixLl;

        VH(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            radixLl = itemView.findViewById(R.id.ll_radix);
        }
    }
}
