/*
 * RecyclerView adapter for period base amounts: each holder finds its two text views once when
 * created, and binding only copies text into them.
 */
package cn.com.solvovex.mhsc.models.bank.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.bank.bean.ZaoZhuangTrusteeItemBean;

import java.util.List;

/**
 * 各期间的缴费基数：每行起止年月和基数。列表按引用持有，调用方改动后 notifyDataSetChanged 即可显示
 */
public class ZaoZhuangTrusteeAdapter extends RecyclerView.Adapter<ZaoZhuangTrusteeAdapter.VH> {
    private List<ZaoZhuangTrusteeItemBean> items;

    public ZaoZhuangTrusteeAdapter(List<ZaoZhuangTrusteeItemBean> items) {
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zaozhuang_trustee, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ZaoZhuangTrusteeItemBean item = items.get(position);
        // Start and end joined by a hyphen; a null part prints as null.
        holder.rangeTv.setText(item.getQsny() + "-" + item.getZzny());
        // The base is shown as received, without formatting.
        holder.baseValueTv.setText(item.getJfjs());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView rangeTv;
        TextView baseValueTv;

        VH(View itemView) {
            super(itemView);
            rangeTv = itemView.findViewById(R.id.tv_range);
            baseValueTv = itemView.findViewById(R.id.tv_base_value);
        }
    }
}
