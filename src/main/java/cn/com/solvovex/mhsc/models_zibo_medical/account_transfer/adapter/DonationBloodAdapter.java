/*
 * Shows blood-donation records held as generic DataObject maps. Each row reads date, volume and
 * place by key, so it depends only on those three keys being present. The record list is kept by
 * reference, and the caller must notify the adapter after changing it.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

import com.solvovex.framework.util.DataObject;

import java.util.List;

/**
 * 献血记录列表：每行显示献血日期、献血量和献血地点
 */
public class DonationBloodAdapter extends RecyclerView.Adapter<DonationBloodAdapter.ViewHolder> {

    /**
     * Shared with the caller and never copied here.
     */
    private final List<DataObject> records;
    private final Context context;

    public DonationBloodAdapter(List<DataObject> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_donation_blood, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataObject record = records.get(position);
        // The "" default means a missing key shows a blank cell rather than null; the same holds
        // for the next two lines.
        holder.tvXxrq.setText(record.getString("xxrq", ""));
        holder.tvXxl.setText(record.getString("xxl", ""));
        holder.tvXxdd.setText(record.getString("xxdd", ""));
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so after records are inserted or removed the same record
        // gets a different id.
        return position;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Looks up the three text views once per row, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvXxrq;
        TextView tvXxl;
        TextView tvXxdd;

        ViewHolder(View itemView) {
            super(itemView);
            tvXxrq = (TextView) itemView.findViewById(R.id.tv_xxrq);
            tvXxl = (TextView) itemView.findViewById(R.id.tv_xxl);
            tvXxdd = (TextView) itemView.findViewById(R.id.tv_xxdd);
        }
    }
}
