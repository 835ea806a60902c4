/*
 * Shared base for the payment step screens. onCreateView inflates the subclass layout, binds the
 * views, fills the toolbar and calls setupViews. onViewCreated then gets the FlowManager and calls
 * loadData, so a subclass's data load always finds its views and adapters ready. In the toolbar,
 * the left button finishes the activity and the right button cancels the flow. The center button
 * calls the subclass's submit.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

public abstract class PaymentBaseFragment extends BankBaseFragment {

    /**
     * Assigned in onViewCreated, so it is null until the view has been created.
     */
    protected FlowManager flowManager;

    @BindView(R.id.tv_toolbar_left)
    TextView tvHome;

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    @BindView(R.id.tv_toolbar_right)
    TextView tvCancel;

    @LayoutRes
    protected abstract int getLayoutId();

    private void bindToolbar() {
        tvHome.setText("首页");
        tvTitle.setText(getTitle());
        tvCancel.setText("取消");
    }

    @OnClick(R.id.btn_center)
    public void onBtnPayClick() {
        submit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds the
        // returned view itself.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        bindToolbar();
        setupViews();
        return view;
    }

    protected abstract void setupViews();

    @OnClick(R.id.tv_toolbar_right)
    public void onTvCancelClick() {
        // Cancelling goes through the flow manager with this step's piid and tpid, and does not
        // simply close the screen.
        flowManager.cancel(piid, tpid);
    }

    @OnClick(R.id.tv_toolbar_left)
    public void onTvHomeClick() {
        activity.finish();
    }

    protected abstract String getTitle();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flowManager = FlowManager.getInstance(activity);
        loadData();
    }

    protected abstract void loadData();

    protected abstract void submit();
}
