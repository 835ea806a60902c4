/*
 * Presents one step of a bank-hosted prepayment flow: it shows the person, contribution project,
 * date range and tip for the current process id, then lets the user continue, abort or leave.
 * onCreate runs before onCreateView in the fragment lifecycle, so the host TrusteeBankActivity and
 * its BankFlowController are in hand before the views are bound and the info is requested. The
 * Next and Cancel actions pass piid and tpid from the base fragment to the controller. The
 * controller decides what happens after this step.
 */
package cn.com.solvovex.mhsc.models_zibo.prepayment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.activity.TrusteeBankActivity;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

public class ConfirmInfoFragment extends BankBaseFragment {


    @BindView(R.id.bt_next)
    Button nextBt;
    @BindView(R.id.iv_home)
    TextView homeTV;
    @BindView(R.id.iv_cancle)
    TextView cancelTV;
    @BindView(R.id.label_toolbar_center)
    TextView titleTV;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_range)
    TextView rangeTv;
    @BindView(R.id.tv_tip)
    TextView tipTv;
    @BindView(R.id.tv_project)
    TextView projectTv;

    /**
     * Host activity, cast in onCreate; this fragment only works inside a TrusteeBankActivity.
     */
    private TrusteeBankActivity trusteeActivity;
    /**
     * Flow controller taken from the host; every navigation action in this fragment goes through
     * it.
     */
    private BankFlowController prepaymentPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_info,container,false);
        ButterKnife.bind(this,view);
        initViews();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is attached to any other activity.
        trusteeActivity = (TrusteeBankActivity) getActivity();
        prepaymentPresenter=trusteeActivity.getFlowController();
        // Tells the host that this child step exists, right after the controller has been
        // captured.
        trusteeActivity.onChildFragmentCreated();
    }


    private void initViews() {
        homeTV.setVisibility(View.VISIBLE);
        cancelTV.setVisibility(View.VISIBLE);
        titleTV.setText("选择缴费基数");

        loadConfirmInfo();
    }

    private void loadConfirmInfo() {
        // The request is keyed by piid from the base fragment.
        BusinessRequests.getJfxmTgryjf(getBaseActivity(), true, piid, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                // The parsed bean's fields go straight into the four text views.
                ConfirmInfoBean bean = JsonUtils.fromJson(data, ConfirmInfoBean.class);

                nameTv.setText(bean.getXm());
                rangeTv.setText(bean.getJfsjfw());
                projectTv.setText(bean.getJfxm());
                tipTv.setText(bean.getTsxx());

            }

            @Override
            public void onError(String errorCode) {
                // On failure only a tip is shown, and the text views keep their layout defaults.
                ToastUtils.showTip(getContext(), errorCode);
            }
        });
    }

    @OnClick(R.id.bt_next)
    public void goNext() {
        // "gonext" with the same piid and tpid lets the controller advance the flow.
        prepaymentPresenter.nextStep(piid,tpid,"gonext");
    }

    @OnClick(R.id.iv_home)
    public void goHome() {
        // Finishing the host activity leaves the whole flow, not just this step.
        activity.finish();
    }

    @OnClick(R.id.iv_cancle)
    public void cancel() {
        // Disabled while the abort request runs, so repeated taps cannot send extra "goabort"
        // calls; both callbacks turn it back on.
        cancelTV.setClickable(false);
        // Any loading indicator already showing is cleared before the new one appears.
        dismissLoading();
        showLoading("数据加载中....");
        prepaymentPresenter.abortStep(piid, tpid, "goabort", new BankFlowController.AbortCallback() {
            @Override
            public void onSuccess(Response response) {
                // On success this fragment only restores its own UI; whatever follows the abort is
                // left to the controller.
                dismissLoading();
                cancelTV.setClickable(true);
            }

            @Override
            public void onFailure(String s) {
                dismissLoading();
                cancelTV.setClickable(true);
            }
        });
    }
}
