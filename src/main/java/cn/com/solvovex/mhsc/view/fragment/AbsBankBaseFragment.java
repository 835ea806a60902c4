/*
 * Base for flow fragments that share a toolbar with left, centre and right labels. Subclasses
 * supply the layout, the title, whether each side label shows, and the view setup. onCreateView
 * inflates and binds the layout once, fills the toolbar, then calls setupView; onViewCreated calls
 * initView every time. The right label cancels the flow and goNext advances it, both through the
 * SecureFlowManager taken in onCreate with piid and tpid.
 */
package cn.com.solvovex.mhsc.view.fragment;

import android.content.Intent;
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
import cn.com.solvovex.mhsc.manager.SecureFlowManager;
import cn.com.solvovex.mhsc.view.activity.MainActivity;

public abstract class AbsBankBaseFragment extends BankBaseFragment {
    @BindView(R.id.tv_toolbar_left)
    TextView tvLeft;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    /**
     * Kept across view recreations, so the layout is inflated, bound and set up only once per
     * fragment instance.
     */
    private View rootView;
    protected SecureFlowManager flowManager;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract String getTitleText();

    protected String getLeftText(){
        return "首页";
    }

    protected String getRightText(){
        return "取消";
    }


    protected abstract boolean isLeftVisible();

    protected abstract boolean isRightVisible();

    protected abstract void setupView(View rootView);

    /**
     * Hidden labels become GONE and take no space. Nothing here sets them back to VISIBLE, which
     * holds because this runs only on the first inflation.
     */
    private void initToolbar() {
        tvTitle.setText(getTitleText());
        if (isLeftVisible()){
            tvLeft.setText(getLeftText());
        }else {
            tvLeft.setVisibility(View.GONE);
        }

        if (isRightVisible()){
            tvRight.setText(getRightText());
        }else {
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * A click on the right label lands here. An override replaces the default, which cancels the
     * flow for piid and tpid.
     */
    public void performRightAction(){
        flowManager.cancelFlow(piid,tpid);
    }


    protected void goNext(){
        flowManager.nextStep(piid,tpid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // flowManager is set before any view exists, so goNext and performRightAction rely on
        // onCreate having run.
        flowManager = SecureFlowManager.getInstance(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view may still sit in its old container. Detaching it avoids the "child already
        // has a parent" error when the fragment re-adds it.
        if (rootView != null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null){
                parent.removeView(rootView);
            }
        }else {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(getLayoutId(),container,false);
            ButterKnife.bind(this,rootView);
            initToolbar();
            setupView(rootView);
        }

        return rootView;
    }

    @OnClick(R.id.tv_toolbar_left)
    public void onLeftBtnClick(){
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @OnClick(R.id.tv_toolbar_right)
    public void onRightBtnClick(){
        performRightAction();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, unlike setupView, which runs only when the layout is first
        // inflated.
        initView();
    }
}
