/*
 * Shows one person's name, ID number, a tip text and a list of TrusteeBaseValueInfo entries loaded
 * from the server, and lets the user go on, reselect or abort the current flow step. onCreateView
 * binds the views, wires the toolbar and list, then starts the request; its success callback fills
 * the labels and refreshes the list in place. Every step action goes through the
 * BankFlowController taken from the hosting TrusteeBankActivity, with a different action code for
 * each button.
 */
package cn.com.solvovex.mhsc.models.bank.fragment.custodian;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.activity.TrusteeBankActivity;
import cn.com.solvovex.mhsc.models.bank.bean.TrusteeBaseValueBean;
import cn.com.solvovex.mhsc.models.bank.bean.TrusteeBaseValueInfo;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TrusteeBaseValueReviewFragment extends BankBaseFragment implements View.OnClickListener {

    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_id_number)
    TextView txt_id_number;
    @BindView(R.id.txt_tip)
    TextView txt_tip;

    @BindView(R.id.list_view_base_value)
    ListView listView;

    @BindView(R.id.btn_next_step)
    Button btn_next_step;

    @BindView(R.id.tv_reselect_base_value)
    TextView reselectBaseValueTv;

    @BindView(R.id.tv_nodata)
    TextView noDataTv;

    /**
     * Wraps baseValues itself, so clearing and refilling that list and then calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private ArrayAdapter<TrusteeBaseValueInfo> adapter;

    /**
     * Filled in place rather than reassigned, because the adapter keeps a reference to this exact
     * list.
     */
    private List<TrusteeBaseValueInfo> baseValues = new ArrayList<>();

    private TrusteeBankActivity activity;

    private BankFlowController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity; the
        // controller is fetched here so it exists before any click listener can fire.
        activity = (TrusteeBankActivity) getActivity();
        controller = activity.getFlowController();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trustee_review_basevalue, container, false);
        // Binding must come first, because the toolbar, list and callbacks all use the bound
        // views.
        ButterKnife.bind(this, rootView);
        initToolbar(rootView);
        // setupList runs before loadBaseValue so the adapter is never null when the success
        // callback calls notifyDataSetChanged.
        setupList();
        loadBaseValue();
        return rootView;
    }


    private void loadBaseValue() {
        BusinessRequests.queryPerJfjs(activity, true, piid, new SimpleDealListener() {
            @Override
            public void onError(String why) {
                ToastUtils.show(activity, why);
            }

            @Override
            public void onSuccess(String retStr) {
                TrusteeBaseValueBean baseValueBean = JsonUtils.fromJson(retStr, TrusteeBaseValueBean.class);
                txt_name.setText(baseValueBean.getXm());
                txt_id_number.setText(baseValueBean.getSfzhm());
                txt_tip.setText(baseValueBean.getWxts());
                // A null ds is treated as a data error and shows a toast; the labels set just
                // above keep their new values.
                if (baseValueBean.getDs() != null) {
                    baseValues.clear();
                    baseValues.addAll(baseValueBean.getDs());
                    adapter.notifyDataSetChanged();
                    // An empty but non-null ds swaps the list for the no-data text, and a
                    // non-empty one does the reverse, so only one of the two is visible.
                    if (baseValues.isEmpty()) {
                        noDataTv.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noDataTv.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show(activity, "数据错误！");
                }
            }
        });
    }

    private void setupList() {
        btn_next_step.setOnClickListener(this);
        reselectBaseValueTv.setOnClickListener(this);
        // ArrayAdapter puts the toString of each TrusteeBaseValueInfo into tv_base_value inside
        // each item layout.
        adapter = new ArrayAdapter<>(activity, R.layout.item_trustee_review_basevalue, R.id.tv_base_value, baseValues);
        listView.setAdapter(adapter);
    }


    private void initToolbar(View rootview) {
        TextView tv_home = (TextView) rootview.findViewById(R.id.iv_home);
        // Declared final because the click listener below changes its clickability.
        final TextView tv_stop = (TextView) rootview.findViewById(R.id.iv_cancle);
        TextView tv_title = (TextView) rootview.findViewById(R.id.label_toolbar_center);
        tv_home.setVisibility(View.VISIBLE);
        tv_stop.setVisibility(View.VISIBLE);
        tv_title.setText("查看缴费基数");
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().finish();
            }
        });
        tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks repeated abort taps while the request is pending; both callbacks turn it
                // back on, whatever the outcome.
                tv_stop.setClickable(false);
                // Any progress indicator already showing is dismissed before the new one is shown.
                dismissProgress();
                showProgress("数据加载中....");
                controller.submitActionWithCallback(piid, tpid, "goabort", new BankFlowController.AbortCallback() {
                    @Override
                    public void onSuccess(Response data) {
                        dismissProgress();
                        tv_stop.setClickable(true);
                    }

                    @Override
                    public void onError(String why) {
                        dismissProgress();
                        tv_stop.setClickable(true);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both buttons go through the same controller with the current piid and
        // tpid; only the action code differs.
        switch (view.getId()) {
            case R.id.btn_next_step:
                controller.submitAction(piid, tpid, "gonext_ckyj");
                break;
            case R.id.tv_reselect_base_value:
                controller.submitAction(piid, tpid, "gonext_bgdc");
                break;
        }
    }
}
