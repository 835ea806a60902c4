/*
 * Row holder for the insurance summary list that looks up its three text views once, so adapters
 * set text on the public fields instead of searching the view again.
 */
package cn.com.solvovex.mhsc.models.insurance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

/**
 * 参保概要列表的一行：险种名称、参保日期和缴费时段
 */
public class BaseSummaryVH extends RecyclerView.ViewHolder {
    public TextView titleTv;
    public TextView dateTv;
    public TextView periodTv;

    public BaseSummaryVH(View itemView) {
        super(itemView);
        titleTv = itemView.findViewById(R.id.tv_title);
        dateTv = itemView.findViewById(R.id.tv_date);
        periodTv = itemView.findViewById(R.id.tv_period);
    }
}
