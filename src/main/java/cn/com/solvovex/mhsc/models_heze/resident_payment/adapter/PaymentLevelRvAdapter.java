/*
 * Single-choice list of payment levels. The adapter keeps the tapped position in selectedIndex,
 * redraws all rows so only that row is marked selected, and then reports the chosen level. No row
 * is selected at the start, because -1 matches no position.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentLevelBean;

import java.util.List;

/**
 * 缴费档次列表：每行显示档次名称和个人缴纳金额，点中的一行显示为选中并交给监听
 */
public class PaymentLevelRvAdapter extends RecyclerView.Adapter<PaymentLevelRvAdapter.VH> {
    private Context context;
    private List<PaymentLevelBean> levels;
    private ItemClickListener<PaymentLevelBean> listener;
    private int selectedIndex = -1;

    public PaymentLevelRvAdapter(Context context, List<PaymentLevelBean> levels) {
        this.context = context;
        this.levels = levels;
    }

    public void setOnItemClickListener(ItemClickListener<PaymentLevelBean> listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_payment_level_hz, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        PaymentLevelBean level = levels.get(position);
        holder.nameTv.setText(level.getDcmc());
        holder.moneyTv.setText(level.getGrjnje());
        // Example: after a tap on row 2, selectedIndex is 2 and every other row binds with
        // setSelected(false).
        holder.itemView.setSelected(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return levels == null ? 0 : levels.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView moneyTv;

        VH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            moneyTv = itemView.findViewById(R.id.tv_money);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    selectedIndex = position;
                    // A full redraw is needed because the previously selected row must also lose
                    // its mark, and its position is not kept anywhere.
                    notifyDataSetChanged();
                    if (listener != null) {
                        // The listener runs after the redraw is requested, so selectedIndex is
                        // already updated when it is called.
                        listener.onItemCLick(levels.get(position), position);
                    }
                }
            });
        }
    }
}
