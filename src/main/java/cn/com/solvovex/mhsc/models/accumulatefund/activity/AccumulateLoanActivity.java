/*
 * Loads the housing fund loan account and fills in amount, balance, term count, rate, repaid
 * principal, repaid interest, repaid total and signing date. The status line is built from the
 * start and end dates. A state layout covers the request: loading first, then content on success,
 * or an error view whose retry reloads.
 */
package cn.com.solvovex.mhsc.models.accumulatefund.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.accumulatefund.bean.LoanDetail;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 贷款账户信息页面
 */
public class AccumulateLoanActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.tv_amount)
    TextView amountTv;
    @BindView(R.id.tv_balance)
    TextView balanceTv;
    @BindView(R.id.tv_terms)
    TextView termsTv;
    @BindView(R.id.tv_interest_rate)
    TextView rateTv;
    @BindView(R.id.tv_give_back_principle)
    TextView giveBackPrincipleTv;
    @BindView(R.id.tv_give_back_interest)
    TextView giveBackInterestTv;
    @BindView(R.id.tv_give_back_all)
    TextView giveBackAllTv;
    @BindView(R.id.tv_sign_date)
    TextView signDateTv;
    @BindView(R.id.layout_state)
    AutoStateLayout stateLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulate_loan);
        ButterKnife.bind(this);
        initView();
        loadLoanDetail();
    }

    /**
     * Only sets the toolbar title. Every other view is filled in by loadLoanDetail.
     */
    private void initView() {
        titleTv.setText("贷款账户信息");
    }

    /**
     * 加载贷款账户详细
     */
    private void loadLoanDetail() {
        // Shows loading before each request, including retries from the error view.
        stateLayout.showLoading();
        BusinessRequests.queryHousingProvidentFundLoan(this, false, new SimpleDealListener() {
            @Override
            public void onError(String data) {
                // The error text from the listener is shown with a retry action that calls this
                // method again.
                stateLayout.showError(data, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadLoanDetail();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                // The response body is parsed directly as LoanDetail, and each getter goes into
                // its own text view with no formatting.
                LoanDetail bean = JsonUtils.fromJson(data, LoanDetail.class);
                amountTv.setText(bean.getDkje());
                balanceTv.setText(bean.getDkye());
                termsTv.setText(bean.getDkqs());
                rateTv.setText(bean.getZxll());
                giveBackPrincipleTv.setText(bean.getYhbj());
                giveBackInterestTv.setText(bean.getYhlx());
                giveBackAllTv.setText(bean.getYhhj());
                signDateTv.setText(bean.getQdrq());
                // The status view shows the loan period: a fixed label followed by the start and
                // end values joined with "-".
                statusTv.setText("贷款起止日期：" + bean.getQdr() + "-" + bean.getZdr());
                // Content is shown only after every field has been set, so the user never sees a
                // half-filled page.
                stateLayout.showContent();
            }
        });
    }
}
