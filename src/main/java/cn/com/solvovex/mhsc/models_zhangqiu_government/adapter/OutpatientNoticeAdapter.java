/*
 * Renders an OutpatientList.Outpatient row with the clinic name, the inspector and the check time;
 * the notice's other fields, including id, are not displayed.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.OutpatientList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 门诊稽查问题告知书列表项：门诊名称、稽查人员和稽查时间。
 */
public class OutpatientNoticeAdapter extends BaseQuickAdapter<OutpatientList.Outpatient, BaseViewHolder> {

    /**
     * layoutResId must include tv_name, tv_person and tv_time.
     */
    public OutpatientNoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Strings are shown unformatted, as the item holds them.
     */
    @Override
    protected void convert(BaseViewHolder helper, OutpatientList.Outpatient item) {
        helper.setText(R.id.tv_name, item.getMzmc());
        helper.setText(R.id.tv_person, item.getJcry());
        helper.setText(R.id.tv_time, item.getJcsj());
    }
}
