/*
 * List row for one trade that copies type, site, time and amount from the Trade held by the base
 * class into four text views.
 */
package cn.com.solvovex.mhsc.models_zibo.traderecord.bean;

import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.adapter.SimpleRvItem;

/**
 * 交易记录列表的一行：交易类别、地点、时间和金额
 */
public class TradeListItem extends SimpleRvItem<TradeRecordBean.Trade> {

    @Override
    public int getLayoutId() {
        return R.layout.item_trade_record_zb;
    }

    /**
     * Views are looked up on every bind, and jye is shown as raw text without currency formatting.
     */
    @Override
    public void bindView(View itemView, int position) {
        ((TextView) itemView.findViewById(R.id.tv_trade_type)).setText(data.getJylb());
        ((TextView) itemView.findViewById(R.id.tv_trade_site)).setText(data.getJydd());
        ((TextView) itemView.findViewById(R.id.tv_trade_time)).setText(data.getJysj());
        ((TextView) itemView.findViewById(R.id.tv_trade_amount)).setText(data.getJye());
    }
}
