/*
 * Lists chronic-disease assessments, showing the disease and handling agency per row, and makes
 * each row's print view clickable.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.chronic;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo_medical.entity.ChronicList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 慢性病鉴定列表：每行显示病种和经办机构，打印按钮交给子控件点击监听
 */
public class ChronicAdapter extends BaseQuickAdapter<ChronicList.Chronic, BaseViewHolder> {

    public ChronicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChronicList.Chronic item) {
        // addOnClickListener routes taps on tv_print to the adapter's child-click listener, which
        // the caller must set; that listener receives the position used to find the row's Chronic.
        helper.setText(R.id.tv_jbmc, item.getJbmc())
                .setText(R.id.tv_jbjgmc, item.getJbjgmc())
                .addOnClickListener(R.id.tv_print);
    }
}
