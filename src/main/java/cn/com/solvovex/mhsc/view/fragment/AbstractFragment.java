/*
 * Base fragment that inflates the layout from getLayoutRes, binds views with ButterKnife, and runs
 * the subclass setup hooks in a fixed order. It then fires lazyLoad and loadData once: the first
 * time the view exists and the user-visible hint is true. viewCreated and lazyLoaded hold that
 * state. The lazy load happens once per fragment instance, not once per created view.
 */
package cn.com.solvovex.mhsc.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 按布局 id 建视图的 Fragment 基类。
 * <p>
 * 布局由 getLayoutRes（默认取 getLayoutId）给出，inflate 后用 ButterKnife 绑定，再依次调
 * initViews、initView、onViewReady、initData。第一次对用户可见时调 lazyLoad 和 loadData。
 * 宿主必须是 BaseActivity。
 */
public abstract class AbstractFragment extends Fragment {

    protected BaseActivity activity;
    protected BaseActivity context;

    private Unbinder unbinder;
    private boolean viewCreated;
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity is not a BaseActivity.
        this.activity = (BaseActivity) context;
        this.context = this.activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutId returns 0 by default, so a subclass must override it or getLayoutRes, or
        // inflation fails on a missing resource.
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews(rootView);
        initView(rootView);
        onViewReady(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This flag is set only after onCreateView has returned, so tryLazyLoad never runs hooks
        // before the view and its bindings exist.
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may arrive before the view exists. In that case the viewCreated check defers the
        // load until onViewCreated calls tryLazyLoad.
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // lazyLoaded is not reset here, so a view recreated after this point does not run lazyLoad
        // or loadData again.
        viewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** 视图建好且第一次对用户可见时加载一次数据 */
    private void tryLazyLoad() {
        if (viewCreated && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            lazyLoad();
            loadData();
        }
    }

    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }

    @LayoutRes
    protected int getLayoutRes() {
        return getLayoutId();
    }

    protected void initViews(View rootView) {
    }

    protected void initView(View view) {
    }

    protected void onViewReady(View view) {
    }

    protected void initData() {
    }

    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    /** 收起软键盘 */
    protected void hideKeyboard(Context context) {
        // Focus is read from the host activity, but the InputMethodManager comes from the context
        // argument. Nothing happens when no view has focus.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
