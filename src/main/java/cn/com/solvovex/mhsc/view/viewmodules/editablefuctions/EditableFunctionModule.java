/*
 * Shows the user's chosen functions as a four-column tile grid under a fixed title, rebuilt from
 * the data on each bind.
 */
package cn.com.solvovex.mhsc.view.viewmodules.editablefuctions;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.viewmodules.functionsegmentmodule.FunctionTiles;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

/**
 * 首页“添加/移除”模块：用户选到首页的功能，四列，点击打开功能。
 */
public class EditableFunctionModule extends BaseViewModule<EditableFunctionData, EditableFunctionModule.VH> {

    public EditableFunctionModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, EditableFunctionData data) {
        holder.tvTitle.setText(R.string.module_editable_function);
        // getFunctions builds a fresh list on each call and fill clears the container first, so
        // rebinding replaces tiles instead of adding to them. An empty list leaves only the title,
        // because this module never hides itself.
        FunctionTiles.fill(holder.llContent, data.getFunctions(), 4);
    }

    /**
     * Holder for the editable-function layout; its fields are bound by ButterKnife in super,
     * before the constructor body continues.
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
            return R.layout.layout_module_editable_function;
        }
    }
}
