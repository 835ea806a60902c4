/*
 * Shows one person's insurance record and a list of insurance items, then opens a detail screen
 * for a tapped item. onCreate binds views, sets up the RecyclerView and its adapter, and only then
 * starts the request, because the success callback fills the adapter's list and notifies it. The
 * callback parses the response, fills the header fields or hides the unit and organization rows,
 * and saves txrybz for later clicks. Each click copies the item's fields into an
 * InsuranceSummaryData and passes it to InsuranceDetailLauncher.
 */
package cn.com.solvovex.mhsc.models_taian.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryData;
import cn.com.solvovex.mhsc.models.launcher.InsuranceDetailLauncher;
import cn.com.solvovex.mhsc.models_taian.insurance.adapter.InsuranceListAdapter;
import cn.com.solvovex.mhsc.models_taian.insurance.bean.InsuranceBean;
import cn.com.solvovex.mhsc.models_taian.insurance.bean.InsuranceDataBean;
import cn.com.solvovex.mhsc.models_taian.insurance.bean.InsuranceOriginBean;
import cn.com.solvovex.mhsc.utils.MaskUtil;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Registers itself as the adapter's click listener, so onItemCLick gets the tapped bean and its
 * position.
 */
public class InsuranceListActivity extends BaseActivity implements ItemClickListener<InsuranceBean> {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.rv_insurance)
    RecyclerView rvInsurance;
    @BindView(R.id.ll_organization)
    LinearLayout llOrganization;
    @BindView(R.id.ll_unit)
    LinearLayout llUnit;
    private InsuranceListAdapter insuranceAdapter;
    /**
     * The same list instance is handed to the adapter; it stays empty until the request succeeds,
     * so no row can be clicked before txrybz is set.
     */
    private ArrayList<InsuranceBean> insuranceBeans = new ArrayList<>();
    /**
     * Set from the response and read by onItemCLick; null until the request succeeds.
     */
    private String txrybz;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_list);
        // Binding must happen before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initData() {
        // The boolean argument is passed through to BusinessRequests unchanged; errors go to
        // dialogAlert with the error text.
        BusinessRequests.getPersonNationalInfo(this, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String s) {
                InsuranceOriginBean insuranceOriginBean = JsonUtils.fromJson(s, InsuranceOriginBean.class);
                // Both a null parse result and a missing data field fall through to the same
                // failure dialog.
                if (insuranceOriginBean != null && insuranceOriginBean.getData() != null) {
                    // The data field is parsed a second time into InsuranceDataBean; a null result
                    // shows the fixed failure message and leaves the list empty.
                    InsuranceDataBean dataBean = JsonUtils.fromJson(insuranceOriginBean.getData(), InsuranceDataBean.class);
                    if (dataBean == null) {
                        dialogAlert("获取参保信息失败");
                        return;
                    }
                    tvName.setText(MaskUtil.mask(dataBean.getXm(), 0, 1));
                    tvIdcard.setText(MaskUtil.mask(dataBean.getSfzhm(), 0, 1));
                    tvBirthday.setText(dataBean.getCsrq());
                    // When the bean reports no unit or no organization, the whole row is hidden
                    // instead of showing an empty value.
                    if (dataBean.haveUnit()) {
                        tvUnit.setText(dataBean.getDwmc());
                    } else {
                        llUnit.setVisibility(View.GONE);
                    }
                    if (dataBean.haveOrganization()) {
                        tvOrganization.setText(dataBean.getJbjgmc());
                    } else {
                        llOrganization.setVisibility(View.GONE);
                    }
                    txrybz = dataBean.getTxrybz();
                    // Items are appended to the adapter's list and the adapter is then notified;
                    // initData runs only once from onCreate, so items are not added twice.
                    insuranceBeans.addAll(dataBean.getXzds());
                    insuranceAdapter.notifyDataSetChanged();
                } else {
                    dialogAlert("获取参保信息失败");
                }
            }
        });
    }

    private void initViews() {
        // A missing "title" extra gives null, which TextView shows as empty text.
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Turns off the RecyclerView's own nested scrolling.
        rvInsurance.setNestedScrollingEnabled(false);
        rvInsurance.setLayoutManager(new LinearLayoutManager(this));
        insuranceAdapter = new InsuranceListAdapter(this, insuranceBeans);
        insuranceAdapter.setOnItemClickListener(this);
        rvInsurance.setAdapter(insuranceAdapter);
    }

    @Override
    public void onItemCLick(InsuranceBean insuranceBean, int i) {
        InsuranceSummaryData data = new InsuranceSummaryData();
        data.setRm_rydjid(insuranceBean.getRydjid());
        // The item's maxny and minny are copied into all five prefixed pairs (a, b, h, l, m), so
        // each pair holds the same range whatever category is selected.
        data.setA_maxny(insuranceBean.getMaxny());
        data.setA_minny(insuranceBean.getMinny());
        data.setB_maxny(insuranceBean.getMaxny());
        data.setB_minny(insuranceBean.getMinny());
        data.setH_maxny(insuranceBean.getMaxny());
        data.setH_minny(insuranceBean.getMinny());
        data.setL_maxny(insuranceBean.getMaxny());
        data.setL_minny(insuranceBean.getMinny());
        data.setM_maxny(insuranceBean.getMaxny());
        data.setM_minny(insuranceBean.getMinny());
        data.setTxrybz(txrybz);
        InsuranceDetailLauncher launcher = new InsuranceDetailLauncher(this);
        // The category name, the category code and the summary data go to the launcher, which
        // opens the detail view.
        launcher.selectCategory(insuranceBean.getXzbzmc(), insuranceBean.getXzbz(), data);
    }
}
