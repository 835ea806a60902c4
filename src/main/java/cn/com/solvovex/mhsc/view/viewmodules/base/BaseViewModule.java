/*
 * Ties a parent container to one lazily created view holder; setData is the entry point and
 * bindData is the subclass hook.
 */
package cn.com.solvovex.mhsc.view.viewmodules.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * 首页的一个模块：数据 D 显示在视图 VH 中，视图加在 parent 的末尾。
 * <p>
 * 第一次 setData 时创建视图（createViewHolder）并加入 parent，之后每次 setData 都重新 bindData。
 */
public abstract class BaseViewModule<D, VH extends BaseViewHolder2> {

    protected final ViewGroup parent;
    protected Context context;
    protected VH holder;

    public BaseViewModule(@NonNull ViewGroup parent) {
        this.parent = parent;
        this.context = parent.getContext();
    }

    protected abstract VH createViewHolder(@NonNull ViewGroup parent);

    protected abstract void bindData(VH holder, D data);

    /** 显示数据 */
    public void setData(D data) {
        // The root is appended on the first setData, so modules appear in the parent in the order
        // of their first setData calls.
        if (holder == null) {
            holder = createViewHolder(parent);
            parent.addView(holder.getRootView());
        }
        bindData(holder, data);
    }
}
