/*
 * Binds the getTsxx text of each HomeMessage into tv_message; the layout passed to the constructor
 * must contain that id, and convert sets nothing else on the item view.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.HomeMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页消息项：显示提示信息。
 */
public class HomeMessageAdapter extends BaseQuickAdapter<HomeMessage, BaseViewHolder> {

    public HomeMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMessage item) {
        helper.setText(R.id.tv_message, item.getTsxx());
    }
}
