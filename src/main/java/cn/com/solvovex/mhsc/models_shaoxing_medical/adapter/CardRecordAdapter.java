/*
 * Binds each usage record to a row of the layout given to the constructor; no list is passed
 * there, so rows appear only once data is set, and the setText calls chain because each returns
 * the holder.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.CardRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 电子医保卡使用记录列表：每行显示使用机构、业务类型和使用时间
 */
public class CardRecordAdapter extends BaseQuickAdapter<CardRecord.Item, BaseViewHolder> {

    public CardRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardRecord.Item item) {
        helper.setText(R.id.tv_org, item.getJgmc())
                .setText(R.id.tv_type, item.getYwlx())
                .setText(R.id.tv_time, item.getSysj());
    }
}
