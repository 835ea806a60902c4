/*
 * Base for the tabs on a category detail screen. Subclasses supply a layout id, a title and the
 * two init hooks. State taken from the host in onAttach stays in protected fields for the
 * fragment's whole life, while the view binding is set up and released with each view.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 险种明细页的基类。宿主是险种明细界面（InsuranceDetailActivity），本页从宿主的 intent 取：
 * "data"（参保概要）、"rydjid"（人员登记号）和 "xzbz"（险种标志）。
 * 视图建好后先绑定 ButterKnife，再调 initView 和 initData。
 */
public abstract class DetailedBaseFragment extends Fragment {

    protected BaseActivity activity;
    protected BaseActivity context;
    /** 宿主界面的 intent */
    protected Intent keepInfoTipView;
    /** 人员登记号（"rydjid"） */
    protected String ilandView;
    /** 险种标志（"xzbz"） */
    protected String nationView;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity, so these tabs can
        // only live in such activities.
        activity = (BaseActivity) context;
        this.context = activity;
        keepInfoTipView = activity.getIntent();
        // getStringExtra gives null for an absent extra. Values are read once at attach, so later
        // changes to the intent are not seen.
        ilandView = keepInfoTipView.getStringExtra("rydjid");
        nationView = keepInfoTipView.getStringExtra("xzbz");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding first means @BindView fields are already set when initView runs.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if no view was ever created. unbind clears the bound view references
        // once the view is gone.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /** 页标题 */
    public abstract String getTitle();

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * Runs each time the view is recreated, for example when the fragment returns from the back
     * stack, so any data loading placed here repeats.
     */
    protected abstract void initData();
}
