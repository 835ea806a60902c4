/*
 * Fills each row of the social-security card transaction list with category, place, time and
 * amount, copied unchanged from SicardRecordBean.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.bean.SicardRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 社保卡消费记录列表：每行显示交易类别、地点、时间和金额
 */
public class SicardRecordAdapter extends BaseQuickAdapter<SicardRecordBean, BaseViewHolder> {

    public SicardRecordAdapter(int layoutResId, List<SicardRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SicardRecordBean item) {
        // The amount is shown as the raw string; isIncome is not used here.
        helper.setText(R.id.tv_jylb, item.getJylb())
                .setText(R.id.tv_jydd, item.getJydd())
                .setText(R.id.tv_jysj, item.getJysj())
                .setText(R.id.tv_jye, item.getJye());
    }
}
