/*
 * Binds the latest message of each category into a vertical RecyclerView under a fixed title. Each
 * bind creates a new adapter over data.getDs() and a new layout manager. The module is hidden when
 * the list is null or empty.
 */
package cn.com.solvovex.mhsc.view.viewmodules.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import android.content.Intent;

import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

/**
 * 首页“消息”模块：各类别的最新消息；未登录时点击个人消息先打开登录页。没有消息时不显示。
 */
public class HomeMessageModule extends BaseViewModule<HomeMessageData, HomeMessageModule.VH> {

    public HomeMessageModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, HomeMessageData data) {
        holder.tvTitle.setText(R.string.module_message);
        // The null check only decides visibility; the list is passed to the adapter as it is.
        holder.getRootView().setVisibility(data.getDs() == null || data.getDs().isEmpty() ? View.GONE : View.VISIBLE);
        HomeMessageAdapter adapter = new HomeMessageAdapter(data.getDs());
        holder.rvModule.setLayoutManager(new LinearLayoutManager(context));
        holder.rvModule.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<HomeMessageBean>() {
            @Override
            public void onItemCLick(HomeMessageBean item, int position) {
                // Only a personal ("per") message while logged out starts LoginActivity; public
                // messages, and any message while logged in, do nothing in this listener.
                if ("per".equals(item.getXxlb()) && !UserManager.getInstance().isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Shares the recycler layout with RemindModule.
     */
    public class VH extends BaseViewHolder2 {
        @BindView(R.id.tv_module_title)
        TextView tvTitle;
        @BindView(R.id.rv_module)
        RecyclerView rvModule;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
            // This works only after super, where ButterKnife has already bound rvModule; before
            // that it would be null.
            rvModule.setNestedScrollingEnabled(false);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_module_recycler;
        }
    }
}
