/*
 * Lists reminders in a vertical RecyclerView under a fixed title and hides the module when the
 * list is null or empty. Each bind creates a new adapter and layout manager. A click opens the
 * reminder's function through SegmentManager by its fnid.
 */
package cn.com.solvovex.mhsc.view.viewmodules.remind;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

/**
 * 首页“个人提醒”模块：列出提醒，点击打开提醒所指的功能（当前城市没有该功能时不响应）；没有提醒时不显示。
 */
public class RemindModule extends BaseViewModule<RemindData, RemindModule.VH> {

    public RemindModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, RemindData data) {
        holder.tvTitle.setText(R.string.module_remind);
        // Visibility is set before the adapter, so a null or empty list hides a module that an
        // earlier bind showed.
        holder.getRootView().setVisibility(data.getTxds() == null || data.getTxds().isEmpty() ? View.GONE : View.VISIBLE);
        RemindAdapter adapter = new RemindAdapter(data.getTxds());
        holder.rvModule.setLayoutManager(new LinearLayoutManager(context));
        holder.rvModule.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<RemindBean>() {
            @Override
            public void onItemCLick(RemindBean item, int position) {
                // Only a null fnid is skipped; an empty string is still passed to openFunction,
                // together with the view the list stored in the item's tag.
                if (item.getFnid() != null) {
                    SegmentManager.getInstance().openFunction(item.getFnid(), item.getTag());
                }
            }
        });
    }

    public class VH extends BaseViewHolder2 {
        @BindView(R.id.tv_module_title)
        TextView tvTitle;
        @BindView(R.id.rv_module)
        RecyclerView rvModule;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
            // This works only after super, which has already bound rvModule through ButterKnife.
            rvModule.setNestedScrollingEnabled(false);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_module_recycler;
        }
    }
}
