/*
 * Binds one leave message to a list row for BaseQuickAdapter: each convert call fills four text
 * views and registers the operation button as a child click target.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_gansu.leave_message.entity.LeaveMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 留言列表项：标题、提交时间、内容、状态；“操作”按钮弹出回复/删除菜单。
 */
public class LeaveMessageAdapter extends BaseQuickAdapter<LeaveMessage, BaseViewHolder> {

    public LeaveMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMessage item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getTjsj());
        helper.setText(R.id.tv_content, item.getWtnr());
        // The status label comes from getStateText, so a missing or unknown zt shows as blank.
        helper.setText(R.id.tv_status, item.getStateText());
        // Registering the button sends taps on it to the host's item-child-click listener, apart
        // from taps on the whole row.
        helper.addOnClickListener(R.id.btn_operator);
    }
}
