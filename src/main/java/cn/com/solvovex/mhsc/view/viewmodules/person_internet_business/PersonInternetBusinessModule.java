/*
 * Shows the service-area functions as a four-column tile grid under a fixed title. The module is
 * hidden when no entry maps to a registered function.
 */
package cn.com.solvovex.mhsc.view.viewmodules.person_internet_business;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import android.view.View;

import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.view.viewmodules.functionsegmentmodule.FunctionTiles;

import java.util.List;

import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

/**
 * 首页“服务专区”模块：首页数据中服务专区的功能里本地已注册的，四列，点击打开功能；没有时不显示。
 */
public class PersonInternetBusinessModule extends BaseViewModule<PersonInternetBusinessData, PersonInternetBusinessModule.VH> {

    public PersonInternetBusinessModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, PersonInternetBusinessData data) {
        // Fetched once and used for both the visibility check and the tiles, because getFunctions
        // builds a new list on each call.
        List<AbsFunction> functions = data.getFunctions();
        holder.tvTitle.setText(R.string.module_person_internet_business);
        // getFunctions never returns null, so no null check is needed here.
        holder.getRootView().setVisibility(functions.isEmpty() ? View.GONE : View.VISIBLE);
        // Runs even when the module is hidden, which clears any tiles left from an earlier bind.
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
            return R.layout.layout_module_person_internet_business;
        }
    }
}
