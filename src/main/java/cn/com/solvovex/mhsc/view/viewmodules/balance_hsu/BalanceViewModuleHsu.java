/*
 * Shows each account balance as a row of name and value under a fixed title. The whole module is
 * hidden when the list is null or empty. Each bind clears the old rows, passes the list to
 * SortUtils.sortAscending, then builds the rows from it. A click asks the item for its target task
 * with the current context and launches it, passing the account name.
 */
package cn.com.solvovex.mhsc.view.viewmodules.balance_hsu;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.utils.SortUtils;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

import java.util.List;

/**
 * 首页“养老医保存储额”模块：按顺序号列出各账户的名称和余额，点击打开该账户对应的查询（没有时不响应）。
 */
public class BalanceViewModuleHsu extends BaseViewModule<BalanceViewDataHsu, BalanceViewModuleHsu.VH> {

    public BalanceViewModuleHsu(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, BalanceViewDataHsu data) {
        holder.tvTitle.setText(R.string.module_balance);
        // Clearing first keeps a repeated setData from leaving the previous rows in place.
        holder.llContent.removeAllViews();
        List<BalanceEntityHsu> items = data.getZhyeds();
        holder.getRootView().setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        // An empty list still passes this check; the sort and the loop then have nothing to do.
        if (items == null) {
            return;
        }
        // Called on the list held by the data object, before any row is built from it.
        SortUtils.sortAscending(items);
        for (final BalanceEntityHsu item : items) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_module_row, holder.llContent, false);
            ((TextView) row.findViewById(R.id.tv_row_name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.tv_row_value)).setText(item.getValue());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null task, when the item has no target, makes the click do nothing.
                    BaseTask task = item.getTargetEntrance(context);
                    if (task != null) {
                        task.launch(item.getName());
                    }
                }
            });
            holder.llContent.addView(row);
        }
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
            return R.layout.layout_module_list;
        }
    }
}
