/*
 * Shows the user's housing provident fund summary (balance, employer name and code, account
 * status) above a list of detail entries. onCreate binds the views, attaches an adapter over the
 * shared accountList, and then loads the data. The state layout moves from loading to error (with
 * retry), empty, or content. Tapping a flagged entry opens either the income and expenditure
 * detail screen or the loan screen, depending on the entry's id.
 */
package cn.com.solvovex.mhsc.models.accumulatefund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.accumulatefund.adapter.AccumulateAccountAdapter;
import cn.com.solvovex.mhsc.models.accumulatefund.bean.AccumulateAccountBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 住房公积金账户信息页面
 */
public class AccumulateAccountActivity extends BaseActivity implements ItemClickListener<AccumulateAccountBean.AccountBean> {

    @BindView(R.id.tv_balance)
    TextView balanceTv;
    @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.tv_company)
    TextView companyTv;
    @BindView(R.id.tv_company_code)
    TextView companyCodeTv;
    @BindView(R.id.layout_status)
    LinearLayout statusLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_state)
    AutoStateLayout stateLayout;
    private AccumulateAccountAdapter adapter;

    /**
     * This list is created at declaration and is shared with the adapter built in initView.
     * onSuccess changes its contents in place and then notifies the adapter, so the instance must
     * never be replaced.
     */
    private List<AccumulateAccountBean.AccountBean> accountList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulate_account);
        ButterKnife.bind(this);
        initView();
        loadAccountInfo();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        adapter = new AccumulateAccountAdapter(accountList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Routes row taps to onItemCLick on this activity.
        adapter.setOnItemClickListener(this);
    }

    /**
     * 加载用户住房公积金账户详情
     */
    private void loadAccountInfo() {
        // Shows loading before each request, including retries. Every later callback path replaces
        // it with error, empty or content.
        stateLayout.showLoading();
        BusinessRequests.queryHousingProvidentFundGenl(this, false, new SimpleDealListener() {
            @Override
            public void onError(String data) {
                // The retry action calls loadAccountInfo again, which resets the layout to
                // loading.
                stateLayout.showError(data, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAccountInfo();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                AccumulateAccountBean bean = JsonUtils.fromJson(data, AccumulateAccountBean.class);
                balanceTv.setText(bean.getGjjje());
                companyTv.setText(bean.getDwmc());
                companyCodeTv.setText(bean.getDwgjjdm());
                String status = bean.getGrzhzt();
                // A missing or empty status hides the whole status row instead of showing a blank
                // value.
                if (TextUtils.isEmpty(status)) {
                    statusLayout.setVisibility(View.GONE);
                } else {
                    statusLayout.setVisibility(View.VISIBLE);
                    statusTv.setText(status);
                }
                // A null or empty ds list shows the empty state. The header fields above are still
                // filled in.
                if (bean.getDs() != null && !bean.getDs().isEmpty()) {
                    // Clearing before addAll keeps a retry from adding a second copy of the rows.
                    accountList.clear();
                    accountList.addAll(bean.getDs());
                    adapter.notifyDataSetChanged();
                    stateLayout.showContent();
                } else {
                    stateLayout.showEmpty("暂无账户详情数据");
                }
            }
        });
    }

    @Override
    public void onItemCLick(AccumulateAccountBean.AccountBean bean, int position) {
        // Only entries with xqbz "1" navigate. The constants are on the left of equals, so null
        // fields fall through without throwing.
        if ("1".equals(bean.getXqbz())) {
            // Any id other than these two does nothing, even when the entry is flagged.
            if ("gjjszmx".equals(bean.getId())) {
                //跳转至公积金收支明细
                startActivity(new Intent(this, AccumulateAccountDetailActivity.class));
            } else if ("gjjdk".equals(bean.getId())) {
                //跳转至贷款信息
                startActivity(new Intent(this, AccumulateLoanActivity.class));
            }
        }
    }
}
