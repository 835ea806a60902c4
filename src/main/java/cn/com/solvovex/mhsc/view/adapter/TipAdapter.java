/*
 * Shows tips in a RecyclerView, each tip a string map whose "txt" entry is the row text. A row
 * reacts to taps only when it has a "flag" entry and a listener is set; the tap then hands the
 * whole map to TipItemClickListener. The listener is read at tap time, so it can be set after the
 * adapter is attached.
 */
package cn.com.solvovex.mhsc.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import cn.com.solvovex.mhsc.R;

/**
 * 就医提示列表：每行显示 "txt"，有 "flag" 的行可点，点击把这一行交给监听（由它按 flag 显示对应提示）。
 */
public class TipAdapter extends RecyclerView.Adapter<TipAdapter.TipHolder> {

    /**
     * Each map should hold "txt", while "flag" marks the tappable rows. A null list counts as
     * empty in getItemCount.
     */
    private ArrayList<Map<String, String>> tips;
    private TipItemClickListener listener;

    public TipAdapter(ArrayList<Map<String, String>> tips) {
        this.tips = tips;
    }

    public void setOnTipItemClickListener(TipItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_med_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(TipHolder holder, int position) {
        final Map<String, String> tip = tips.get(position);
        holder.tvTxt.setText(tip.get("txt"));
        // A fresh click listener is set on every bind, so a recycled row always reports the tip of
        // its current position, held in the final local above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a flag are shown but ignore taps, and a null listener makes every
                // tap do nothing.
                if (listener != null && tip.get("flag") != null) {
                    listener.onFlagItemClick(tip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tips == null ? 0 : tips.size();
    }

    static class TipHolder extends RecyclerView.ViewHolder {
        TextView tvTxt;

        TipHolder(View itemView) {
            super(itemView);
            tvTxt = (TextView) itemView.findViewById(R.id.tv_med_tip_txt);
        }
    }

    public interface TipItemClickListener {
        void onFlagItemClick(Map<String, String> model);
    }
}
