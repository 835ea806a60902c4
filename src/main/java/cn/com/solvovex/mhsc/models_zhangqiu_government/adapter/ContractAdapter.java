/*
 * Renders a contact row with the name in one view and the department and position joined in a
 * second view.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.ContractList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 通讯录列表项：姓名和部门、职位。
 */
public class ContractAdapter extends BaseQuickAdapter<ContractList.Contract, BaseViewHolder> {

    public ContractAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractList.Contract item) {
        helper.setText(R.id.tv_name, item.getName());
        // The two parts are joined with one space, so "Office" and "Clerk" give "Office Clerk"; a
        // null part appears as the text null.
        helper.setText(R.id.tv_department, item.getDepartment() + " " + item.getPosition());
    }
}
