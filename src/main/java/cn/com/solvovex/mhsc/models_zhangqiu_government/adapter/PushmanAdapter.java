/*
 * Builds the recipient picker. Each row's check box shows an account name and writes its state
 * straight into that Account, so the list passed in also records the selection.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.AccountList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 选择推送人列表项：勾选框显示姓名，勾选状态写回账号的 checked。
 */
public class PushmanAdapter extends BaseQuickAdapter<AccountList.Account, BaseViewHolder> {

    /**
     * The adapter uses the caller's Account objects, so those are the objects whose checked flag
     * changes.
     */
    public PushmanAdapter(int layoutResId, List<AccountList.Account> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AccountList.Account item) {
        CheckBox checkBox = helper.getView(R.id.cb_check);
        // 先去掉监听再设置状态，复用的行不会改到别的账号
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(item.getName());
        // The box is set from this item's own flag, so a reused row shows this account's state and
        // not the state of the account it showed before.
        checkBox.setChecked(item.isChecked());
        // This listener captures the item of this bind only; binding the row again replaces the
        // listener.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
            }
        });
        helper.setText(R.id.tv_department, item.getDepartment());
    }
}
