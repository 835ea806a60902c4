/*
 * Fills each row of the layout given to the constructor with one type's jylbmc, so that layout
 * must hold tv_medical_type; the code jylb stays on the item unshown.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.MedicalType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 就医类别选择列表：每行显示类别名称。
 */
public class MedicalTypeAdapter extends BaseQuickAdapter<MedicalType.Data, BaseViewHolder> {

    public MedicalTypeAdapter(int layoutResId, List<MedicalType.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalType.Data item) {
        helper.setText(R.id.tv_medical_type, item.getJylbmc());
    }
}
