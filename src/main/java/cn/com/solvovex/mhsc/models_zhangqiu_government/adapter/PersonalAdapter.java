/*
 * Renders a PersonalItemData row from three of its getters: the institution, the insured patient's
 * name and the check time.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.PersonalItemData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 个人稽查记录列表项：医疗机构、参保患者姓名和稽查时间。
 */
public class PersonalAdapter extends BaseQuickAdapter<PersonalItemData, BaseViewHolder> {

    /**
     * The layout must contain tv_name, tv_person and tv_time; tv_person receives the patient's
     * name.
     */
    public PersonalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalItemData item) {
        helper.setText(R.id.tv_name, item.getYljgmc());
        helper.setText(R.id.tv_person, item.getCbhzxm());
        helper.setText(R.id.tv_time, item.getJcsj());
    }
}
