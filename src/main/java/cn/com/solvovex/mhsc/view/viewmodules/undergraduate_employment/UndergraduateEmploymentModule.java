/*
 * Shows the functions that SegmentManager lists for the segment id in UndergraduateEmploymentData.
 * bindData looks up the functions, sets the module title and hides the module when the list is
 * empty. It then hands the list to FunctionTiles to draw in four columns. VH binds the title text
 * and the container the tiles are drawn into.
 */
package cn.com.solvovex.mhsc.view.viewmodules.undergraduate_employment;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import android.view.View;

import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.view.viewmodules.functionsegmentmodule.FunctionTiles;

import java.util.List;

import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

/**
 * 首页“大学生就业服务”模块：大学生就业服务段（3703S008）中本地已注册的功能，四列，点击打开功能；段没有功能时不显示。
 */
public class UndergraduateEmploymentModule extends BaseViewModule<UndergraduateEmploymentData, UndergraduateEmploymentModule.VH> {

    public UndergraduateEmploymentModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, UndergraduateEmploymentData data) {
        // The list is fetched again on every bind, so changes to the registered functions show up
        // the next time the module is bound.
        List<AbsFunction> functions = SegmentManager.getInstance().getFunctions(UndergraduateEmploymentData.SEGMENT_ID);
        holder.tvTitle.setText(R.string.module_undergraduate_employment);
        // Visibility is decided before drawing; the tiles are still filled when the list is empty,
        // but the module stays hidden.
        holder.getRootView().setVisibility(functions.isEmpty() ? View.GONE : View.VISIBLE);
        // 4 is the column count and matches the four-column grid used by ServiceModule.
        FunctionTiles.fill(holder.llContent, functions, 4);
    }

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
            return R.layout.layout_module_undergraduate_employment;
        }
    }
}
