/*
 * Read-only order list in which each row shows the year, the level name and the personal amount,
 * with the amount passed through MoneyUtils.format first. It has no click handling; the host
 * supplies the list and refreshes it.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentOrderBean;
import cn.com.solvovex.mhsc.utils.MoneyUtils;

import java.util.List;

/**
 * 订单各行：缴费年度、缴费档次和个人缴纳金额。列表按引用持有，调用方改动后 notifyDataSetChanged 即可显示
 */
public class PaymentOrderAdapter extends RecyclerView.Adapter<PaymentOrderAdapter.VH> {
    private Context context;
    private List<PaymentOrderBean> orders;

    public PaymentOrderAdapter(Context context, List<PaymentOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_payment_order, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        PaymentOrderBean order = orders.get(position);
        holder.yearTv.setText(order.getJfnd());
        holder.levelTv.setText(order.getDcmc());
        // The amount arrives as a string and is formatted only here, while the year and level are
        // shown as given.
        holder.moneyTv.setText(MoneyUtils.format(order.getGrjnje()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return orders == null ? 0 : orders.size();
    }

    /**
     * The holder is static because it needs none of the adapter's fields.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView yearTv;
        TextView levelTv;
        TextView moneyTv;

        VH(View itemView) {
            super(itemView);
            yearTv = itemView.findViewById(R.id.tv_year);
            levelTv = itemView.findViewById(R.id.tv_level);
            moneyTv = itemView.findViewById(R.id.tv_money);
        }
    }
}
