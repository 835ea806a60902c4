/*
 * Binds each FixedMedical's name into tv_name; the layout passed to the constructor must contain
 * that id, since convert sets only that one view.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.FixedMedical;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 定点医疗机构项：机构名称。
 */
public class ZqFixedMedicalAdapter extends BaseQuickAdapter<FixedMedical, BaseViewHolder> {

    public ZqFixedMedicalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FixedMedical item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
