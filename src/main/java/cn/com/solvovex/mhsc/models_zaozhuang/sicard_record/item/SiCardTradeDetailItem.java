/*
 * Renders one transaction-detail row: the base class holds the row's bean in data, and this class
 * names the layout and fills three text views.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.item;

import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.view.baselistfragment.ListItemBase;
import cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.bean.SiTradeDetailBean;

/**
 * 交易明细列表的一行：商户名称、交易时间和交易金额
 */
public class SiCardTradeDetailItem extends ListItemBase<SiTradeDetailBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_si_trade_detail;
    }

    /**
     * position goes unused because data already holds this row's bean; a null string leaves its
     * view empty.
     */
    @Override
    public void bindView(View itemView, int position) {
        ((TextView) itemView.findViewById(R.id.tv_shmc)).setText(data.getShmc());
        ((TextView) itemView.findViewById(R.id.tv_jysj)).setText(data.getJysj());
        ((TextView) itemView.findViewById(R.id.tv_jyje)).setText(data.getJyje());
    }
}
