/*
 * Row adapter for AbsFunction items that works like HomeFunctionAdapter, except that it shows
 * getIcon rather than getHomeIcon. Each bind installs a fresh click listener on the whole item
 * view that calls the bound function's onClick, so recycled rows forward clicks to their current
 * item.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter;

import android.view.View;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 功能列表行：显示功能的图标和名称，点击打开该功能。
 */
public class HorFunctionAdapter extends BaseQuickAdapter<AbsFunction, BaseViewHolder> {

    public HorFunctionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AbsFunction item) {
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_name, item.getFunName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.onClick(v);
            }
        });
    }
}
