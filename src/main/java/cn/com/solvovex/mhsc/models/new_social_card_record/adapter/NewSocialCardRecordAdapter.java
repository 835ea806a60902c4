/*
 * Binds each NewCardItemBean to an item_trade_record_zb row by copying its four strings into four
 * TextViews. Rows have no click handling.
 */
package cn.com.solvovex.mhsc.models.new_social_card_record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.new_social_card_record.bean.NewCardItemBean;

import java.util.List;

/**
 * 社保卡交易记录：每笔交易一行（类别、地点、时间、金额）。与界面共用同一个列表，界面改动后自己通知刷新。
 */
public class NewSocialCardRecordAdapter extends RecyclerView.Adapter<NewSocialCardRecordAdapter.VH> {

    /**
     * Must not be null, since getItemCount calls size() on it directly.
     */
    private List<NewCardItemBean> items;

    public NewSocialCardRecordAdapter(List<NewCardItemBean> items) {
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // using the parent's layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_record_zb, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Each value is shown as stored in the bean, with no formatting of amount or time.
        NewCardItemBean item = items.get(position);
        holder.typeTv.setText(item.getJylb());
        holder.siteTv.setText(item.getJydd());
        holder.timeTv.setText(item.getJysj());
        holder.amountTv.setText(item.getJye());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four views once per holder, so rebinding while scrolling does not search the
     * layout again.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView typeTv;
        TextView siteTv;
        TextView timeTv;
        TextView amountTv;

        VH(View itemView) {
            super(itemView);
            typeTv = (TextView) itemView.findViewById(R.id.tv_trade_type);
            siteTv = (TextView) itemView.findViewById(R.id.tv_trade_site);
            timeTv = (TextView) itemView.findViewById(R.id.tv_trade_time);
            amountTv = (TextView) itemView.findViewById(R.id.tv_trade_amount);
        }
    }
}
