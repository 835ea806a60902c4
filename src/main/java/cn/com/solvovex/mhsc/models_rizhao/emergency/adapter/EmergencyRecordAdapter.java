/*
 * Binds each EmergencyRecord.Data to a row of the layout given to the constructor; convert copies
 * three strings into fixed view ids, so that layout must contain tv_medical_type, tv_start_date
 * and tv_hospital_name.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.EmergencyRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 急诊备案记录列表：每行显示就医类别、开始日期和转入医院。
 */
public class EmergencyRecordAdapter extends BaseQuickAdapter<EmergencyRecord.Data, BaseViewHolder> {

    public EmergencyRecordAdapter(int layoutResId, List<EmergencyRecord.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmergencyRecord.Data item) {
        helper.setText(R.id.tv_medical_type, item.getJylbmc());
        helper.setText(R.id.tv_start_date, item.getQsrq());
        helper.setText(R.id.tv_hospital_name, item.getZryymc());
    }
}
