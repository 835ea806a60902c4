/*
 * Inflates a layout, binds its ButterKnife fields, and keeps it as the root view that modules add
 * to their parent and show or hide.
 */
package cn.com.solvovex.mhsc.view.viewmodules.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 首页模块的视图：构造时按 getLayoutId 载入布局（不加入 parent）并绑定 @BindView 字段，
 * 子类构造方法中 super 之后即可使用这些字段。
 * <p>
 * 布局有两个名字：getLayoutId 转到 getLayoutRes，子类覆写其一。
 */
public abstract class BaseViewHolder2 {

    private final View rootView;

    public BaseViewHolder2(@NonNull ViewGroup parent) {
        // This runs before the subclass constructor body, so a getLayoutId override must not
        // depend on subclass fields.
        rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        ButterKnife.bind(this, rootView);
    }

    @LayoutRes
    protected int getLayoutId() {
        return getLayoutRes();
    }

    @LayoutRes
    protected int getLayoutRes() {
        return 0;
    }

    public View getRootView() {
        return rootView;
    }
}
