/*
 * Binds three strings of each MedicalRecord.RecordItem into tv_jydd, tv_jysj and tv_jyje exactly
 * as received; jyje is shown as the raw string, with no number formatting done here.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.MedicalRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 医保消费记录项：交易地点、交易时间和金额。
 */
public class MedicalDealRecordAdapter extends BaseQuickAdapter<MedicalRecord.RecordItem, BaseViewHolder> {

    public MedicalDealRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalRecord.RecordItem item) {
        helper.setText(R.id.tv_jydd, item.getJydd());
        helper.setText(R.id.tv_jysj, item.getJysj());
        helper.setText(R.id.tv_jyje, item.getJyje());
    }
}
