/*
 * Fills each row of the layout given to the constructor with one hospital's yymc, so that layout
 * must hold tv_hospital_name; yybm stays on the item and is not shown.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.EmergencyHospital;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 医院选择列表：每行显示医院名称。
 */
public class HospitalListAdapter extends BaseQuickAdapter<EmergencyHospital.Hospital, BaseViewHolder> {

    public HospitalListAdapter(int layoutResId, List<EmergencyHospital.Hospital> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmergencyHospital.Hospital item) {
        helper.setText(R.id.tv_hospital_name, item.getYymc());
    }
}
