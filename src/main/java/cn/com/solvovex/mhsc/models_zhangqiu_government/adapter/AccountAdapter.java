/*
 * Fills an account row from an AccountList.Account. The edit link is only registered here; its
 * click goes to whatever child-click listener is set on the adapter.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.AccountList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 账号列表项：姓名、部门、职位和手机号码；点“编辑”进入编辑。
 */
public class AccountAdapter extends BaseQuickAdapter<AccountList.Account, BaseViewHolder> {

    /**
     * The layout must contain tv_name, tv_department, tv_position, tv_sjhm and tv_edit.
     */
    public AccountAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountList.Account item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_department, item.getDepartment());
        helper.setText(R.id.tv_position, item.getPosition());
        helper.setText(R.id.tv_sjhm, item.getSjhm());
        helper.addOnClickListener(R.id.tv_edit);
    }
}
