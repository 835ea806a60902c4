/*
 * List row that fills three text views from the Detail held by the base class; the view ids must
 * exist in item_trade_detail_zb.
 */
package cn.com.solvovex.mhsc.models_zibo.traderecord.bean;

import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.adapter.SimpleRvItem;

/**
 * 交易明细列表的一行：项目名称、数量和金额
 */
public class DetailListItem extends SimpleRvItem<TradeDetailBean.Detail> {

    @Override
    public int getLayoutId() {
        return R.layout.item_trade_detail_zb;
    }

    /**
     * Each view is looked up on every bind instead of being cached. sl and je are shown as raw
     * text, with no number formatting.
     */
    @Override
    public void bindView(View itemView, int position) {
        ((TextView) itemView.findViewById(R.id.tv_item_name)).setText(data.getXmmc());
        ((TextView) itemView.findViewById(R.id.tv_item_count)).setText(data.getSl());
        ((TextView) itemView.findViewById(R.id.tv_item_amount)).setText(data.getJe());
    }
}
