/*
 * Shows SegmentManager's common functions as a four-column tile grid; the FunctionSegmentData
 * passed in carries no fields and is not read.
 */
package cn.com.solvovex.mhsc.view.viewmodules.functionsegmentmodule;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

/**
 * 首页“功能”模块：常用功能（功能列表应答的 commonfunlist 中本地已注册的），四列，点击打开功能。
 */
public class FunctionSegmentModule extends BaseViewModule<FunctionSegmentData, FunctionSegmentModule.VH> {

    public FunctionSegmentModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, FunctionSegmentData data) {
        holder.tvTitle.setText(R.string.module_function_segment);
        // The list is fetched from the SegmentManager singleton on every bind, so calling setData
        // again reflects its current contents. fill clears the old tiles first.
        FunctionTiles.fill(holder.llContent, SegmentManager.getInstance().getCommonFunctions(), 4);
    }

    /**
     * Holder for the function-segment layout, with a title and a tile container.
     */
    public class VH extends BaseViewHolder2 {
        @BindView(R.id.tv_module_title)
        TextView tvTitle;
        @BindView(R.id.ll_module_content)
        LinearLayout llContent;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_module_function_segment;
        }
    }
}
