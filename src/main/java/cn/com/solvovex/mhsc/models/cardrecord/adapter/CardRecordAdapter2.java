/*
 * ListView adapter showing one row per CardRecordData with the values of getShmc, getXfsj and
 * getXfje. getView inflates a row only when none is recycled, and it keeps the row's three text
 * views in a ViewHolder stored as the view's tag. Reused rows therefore skip the lookups and are
 * only refilled.
 */
package cn.com.solvovex.mhsc.models.cardrecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.credit_card_record.bean.CardRecordData;

import java.util.List;

/**
 * 社保信用卡消费记录列表：每行显示商户、消费时间和金额
 */
public class CardRecordAdapter2 extends BaseAdapter {
    private Context context;
    private List<CardRecordData> records;

    public CardRecordAdapter2(Context context, List<CardRecordData> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_record2, parent, false);
            holder = new ViewHolder();
            holder.merchantTv = convertView.findViewById(R.id.tv_merchant);
            holder.timeTv = convertView.findViewById(R.id.tv_time);
            holder.amountTv = convertView.findViewById(R.id.tv_amount);
            // The tag carries the holder so that the else branch can recover it from a recycled
            // row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CardRecordData record = records.get(position);
        holder.merchantTv.setText(record.getShmc());
        holder.timeTv.setText(record.getXfsj());
        // All three texts are set on every call, so a recycled row never keeps the previous
        // record's values.
        holder.amountTv.setText(record.getXfje());
        return convertView;
    }

    static class ViewHolder {
        TextView merchantTv;
        TextView timeTv;
        TextView amountTv;
    }
}
