/*
 * Adapter for payment years. Each row's checkbox writes straight back into the matching bean, and
 * a tap on the level text goes to the listener with the bean and its position. The selection flag
 * lives in the shared beans rather than in the adapter, and onBindViewHolder only reads it back.
 * Choosing a level happens elsewhere, and after the caller sets the level fields on the bean it
 * must notify the adapter for the new name to show.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentLevelInfoBean;

import java.util.List;

/**
 * 缴费年度列表：每行一个勾选框（是否缴这一年）、年度和选定的档次；点档次交给监听去选档次。
 * 列表按引用持有，调用方改动后 notifyDataSetChanged 即可显示
 */
public class PaymentLevelInfoRvAdapter extends RecyclerView.Adapter<PaymentLevelInfoRvAdapter.VH> {
    private Context context;
    private List<PaymentLevelInfoBean> levelInfos;
    private ItemClickListener<PaymentLevelInfoBean> listener;

    public PaymentLevelInfoRvAdapter(Context context, List<PaymentLevelInfoBean> levelInfos) {
        this.context = context;
        this.levelInfos = levelInfos;
    }

    public void setOnItemClickListener(ItemClickListener<PaymentLevelInfoBean> listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_payment_year, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        PaymentLevelInfoBean bean = levelInfos.get(position);
        // Setting the checked state from the bean on every bind keeps a recycled row from showing
        // another year's tick.
        holder.selectCb.setChecked(bean.isSelected());
        holder.yearTv.setText(bean.getJfnd());
        // A null level name shows a prompt to choose a level, while an empty string would show
        // blank.
        holder.levelTv.setText(bean.getDcmc() == null ? "请选择缴费档次" : bean.getDcmc());
    }

    @Override
    public int getItemCount() {
        return levelInfos == null ? 0 : levelInfos.size();
    }

    class VH extends RecyclerView.ViewHolder {
        CheckBox selectCb;
        TextView yearTv;
        TextView levelTv;

        VH(View itemView) {
            super(itemView);
            selectCb = itemView.findViewById(R.id.cb_select);
            yearTv = itemView.findViewById(R.id.tv_year);
            levelTv = itemView.findViewById(R.id.tv_level);
            selectCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps on a row that is being removed, since there is no position to
                    // index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    levelInfos.get(getAdapterPosition()).setSelected(selectCb.isChecked());
                }
            });
            levelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null) {
                        listener.onItemCLick(levelInfos.get(position), position);
                    }
                }
            });
        }
    }
}
