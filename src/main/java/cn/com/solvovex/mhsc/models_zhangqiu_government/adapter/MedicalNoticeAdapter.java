/*
 * Renders a MedicalNotice in the list using only its pharmacy name, inspector and check time; the
 * person in charge, the problems and the id are not displayed.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.MedicalNotice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 药店稽查问题告知书列表项：药店名称、稽查人员和稽查时间。
 */
public class MedicalNoticeAdapter extends BaseQuickAdapter<MedicalNotice, BaseViewHolder> {

    /**
     * The layout must provide tv_name, tv_person and tv_time.
     */
    public MedicalNoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalNotice item) {
        helper.setText(R.id.tv_name, item.getYdmc());
        helper.setText(R.id.tv_person, item.getJcry());
        helper.setText(R.id.tv_time, item.getJcsj());
    }
}
