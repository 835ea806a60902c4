/*
 * Base fragment whose content view comes from the first of six overridable factories that returns
 * a non-null view, tried in a fixed order. Once the view exists, the setup hooks run in order.
 * onLazyLoad then fires once, the first time the view exists while the user-visible hint is true.
 * The host BaseActivity is stored under several field names. One loading dialog that the user
 * cannot cancel is created on demand and hidden with the view.
 */
package cn.com.solvovex.mhsc.view.fragment;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.solvovex.mhsc.utils.FragmentLifecycleHelper;
import cn.com.solvovex.mhsc.utils.LoadingDialog;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 主页各标签页及登录步骤的 Fragment 基类。
 * <p>
 * onCreateView 先调 initContext，再依次询问各个布局钩子（createContentView、createView、inflateView、
 * inflateContentView、inflateLayout、getLayoutContent），用第一个非 null 的视图；视图建好后依次调
 * initService、initView、initViews、initData、initListeners。宿主必须是 BaseActivity。
 */
public abstract class BaseFragment extends Fragment {

    /** 宿主界面，五个名字指向同一个对象 */
    protected BaseActivity activity;
    protected BaseActivity hostActivity;
    protected BaseActivity mActivity;
    protected BaseActivity context;
    protected BaseActivity logTag;

    /** 主界面设置的生命周期助手，可能为 null */
    protected FragmentLifecycleHelper lifecycleHelper;

    private LoadingDialog loadingDialog;
    private boolean viewCreated;
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not a BaseActivity.
        activity = (BaseActivity) context;
        hostActivity = activity;
        mActivity = activity;
        this.context = activity;
        logTag = activity;
    }

    public void setLifecycleHelper(FragmentLifecycleHelper lifecycleHelper) {
        this.lifecycleHelper = lifecycleHelper;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initContext runs before any content view exists, so it must not touch views.
        initContext();
        View view = createContentView();
        if (view == null) view = createView();
        if (view == null) view = inflateView();
        if (view == null) view = inflateContentView();
        if (view == null) view = inflateLayout();
        // If every factory returns null, the fragment has no view, so onViewCreated and all setup
        // hooks are skipped.
        if (view == null) view = getLayoutContent();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initService();
        initView();
        initViews();
        initData();
        initListeners();
        // Set after the hooks, so onLazyLoad always sees a fully initialised view.
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists this does nothing, and onViewCreated runs the check again later.
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // lazyLoaded stays true, so a recreated view does not fire onLazyLoad a second time.
        viewCreated = false;
        // Hides the dialog so it does not remain on screen after the view is gone. The dialog
        // object itself is kept and reused.
        hideLoading();
    }

    /** 视图建好且第一次对用户可见时调一次 onLazyLoad */
    private void tryLazyLoad() {
        if (viewCreated && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    //region 子类按需覆盖的钩子
    protected void initContext() {
    }

    protected View createContentView() {
        return null;
    }

    protected View createView() {
        return null;
    }

    protected View inflateView() {
        return null;
    }

    protected View inflateContentView() {
        return null;
    }

    protected View inflateLayout() {
        return null;
    }

    protected View getLayoutContent() {
        return null;
    }

    protected void initService() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void onLazyLoad() {
    }
    //endregion

    /**
     * 显示加载框，已显示时只更新文字
     */
    protected void showLoading(String msg) {
        // Created once per fragment, with the activity as its context. Later calls reuse it and
        // only change its message.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    protected void dismissLoadingDialog() {
        hideLoading();
    }

    /**
     * 给输入框绑定安全键盘
     */
    protected void bindKeyboard(EditText editText, KeyboardView keyboardView) {
        // Relies on activity, which is first set in onAttach. Calling this before attach throws
        // NullPointerException.
        activity.useSecureKeyBoard(editText, keyboardView);
    }
}
