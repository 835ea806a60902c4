/*
 * Fills each row of the emergency-filing list from one Emergency, copying its five strings into
 * text views unchanged.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emergency.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity.Emergency;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 急诊备案列表：每行显示医院、联系电话、家庭住址、备案日期和状态。
 */
public class EmergencyListAdapter extends BaseQuickAdapter<Emergency, BaseViewHolder> {

    public EmergencyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Emergency item) {
        // The bz value fills tv_bz, the cell holding the home address.
        helper.setText(R.id.tv_ygdwmc, item.getYgdwmc())
                .setText(R.id.tv_lxdh, item.getLxdh())
                .setText(R.id.tv_bz, item.getBz())
                .setText(R.id.tv_barq, item.getBarq())
                .setText(R.id.tv_blzt, item.getBlzt());
    }
}
