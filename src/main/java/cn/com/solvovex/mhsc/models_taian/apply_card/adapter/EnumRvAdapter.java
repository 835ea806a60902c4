/*
 * Fills each row of the shared base adapter with one EnumBean's content. Row inflation and click
 * delivery come from BaseRvAdapter.
 */
package cn.com.solvovex.mhsc.models_taian.apply_card.adapter;

import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_taian.apply_card.bean.EnumBean;

import java.util.List;

/**
 * 选择项列表：每行显示一项的名称
 */
public class EnumRvAdapter extends BaseRvAdapter<EnumBean> {

    public EnumRvAdapter(List<EnumBean> items) {
        super(items);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_apply_card_enum;
    }

    @Override
    protected void bindItem(ViewHolder holder, EnumBean item) {
        // find infers TextView from this assignment, so tv_content in the row layout must be a
        // TextView.
        TextView content = holder.find(R.id.tv_content);
        content.setText(item.getContent());
    }
}
