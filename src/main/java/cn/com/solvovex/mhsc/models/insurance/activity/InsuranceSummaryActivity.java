/*
 * Shows a person's insurance summary. onCreate attaches an adapter over the categories list, then
 * requestSummary fetches data through BusinessRequests.getPerAllNatl. On success the JSON fills
 * the header TextViews, and CategoryFactory.filter turns the data into the BaseCategory rows; on
 * error or exception the no-data layout shows the code. Tapping a row opens
 * InsuranceDetailActivity, going through LoginGuard when the zaoZhuang flavor matches. The adapter
 * holds the same list instance that onSuccess clears and refills, so the list must be changed in
 * place, not reassigned.
 */
package cn.com.solvovex.mhsc.models.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.insurance.adapter.InsuranceSummaryAdapter;
import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryBean;
import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryData;
import cn.com.solvovex.mhsc.models.insurance.categories.BaseCategory;
import cn.com.solvovex.mhsc.models.insurance.factory.CategoryFactory;
import cn.com.solvovex.mhsc.models_zaozhuang.auth.guard.LoginGuard;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class InsuranceSummaryActivity extends BaseActivity implements ItemClickListener<BaseCategory> {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Shared by reference with the adapter, refilled by onSuccess, and indexed by position in
     * startDetailActivity.
     */
    private List<BaseCategory> categories = new ArrayList<>();

    private InsuranceSummaryAdapter adapter;

    @BindView(R.id.layout_no_data)
    LinearLayout noDataLayout;

    @BindView(R.id.tv_err)
    TextView errTv;

    @BindView(R.id.txt_birthday)
    TextView birthdayTv;

    @BindView(R.id.txt_name)
    TextView nameTv;

    @BindView(R.id.txt_id_card)
    TextView idCardTv;

    @BindView(R.id.txt_id_cbjg)
    TextView txt_id_cbjg;

    @BindView(R.id.txt_id_dwmc)
    TextView txt_id_dwmc;

    @BindView(R.id.zz_dwmc)
    LinearLayout zz_dwmc;

    @BindView(R.id.zz_cbjg)
    LinearLayout zz_cbjg;

    private CategoryFactory categoryFactory;

    private String logTag = "Debug_" + InsuranceSummaryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_summary);
        ButterKnife.bind(this);

        // Built over the still-empty list so it can be attached before the request returns.
        adapter = new InsuranceSummaryAdapter(categories);
        titleTv.setText("参保信息");
        noDataLayout.setVisibility(View.GONE);
        // The Jbjgmc and Dwmc rows are shown only for the zaoZhuang flavor. For other flavors
        // onSuccess still fills their TextViews, which just stay hidden.
        if (Flavor.zaoZhuang.match()) {
            zz_cbjg.setVisibility(View.VISIBLE);
            zz_dwmc.setVisibility(View.VISIBLE);
        }else {
            zz_cbjg.setVisibility(View.GONE);
            zz_dwmc.setVisibility(View.GONE);
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // Must exist before requestSummary runs, because onSuccess calls categoryFactory.filter.
        categoryFactory = new CategoryFactory(this);
        requestSummary();
    }

    public void requestSummary() {
        BusinessRequests.getPerAllNatl(this, true, new ResponseDealer.DealResponseListener() {
            @Override
            public void onCancel() {
                // Cancelling the request closes the screen.
                finish();
            }

            @Override
            public void onError(String code, String error) {
                // Only the code is displayed; the error text is not shown.
                errTv.setText(code);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(@Nullable Exception e, String code, @Nullable String tip) {
                errTv.setText(code);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Clearing first means that if parsing fails below, the list stays empty, and
                    // the notify after the catch still redraws it.
                    categories.clear();
                    Gson gson = new Gson();
                    InsuranceSummaryBean summaryBean = JsonUtils.fromJson(result, InsuranceSummaryBean.class);
                    InsuranceSummaryData data = summaryBean.getData();

                    String tblb = data.getTblb();//人员类别
                    // A null or empty Tblb is treated as no record: only the no-data layout is
                    // shown, the header stays unfilled and no categories are added.
                    if (null == tblb || tblb.equals("")) {//人员类别为null，认为是没有信息
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {

                        String csrq = data.getCsrq();//出生日期
                        // The first eight characters are split 4-2-2 with dots, e.g. "ABCDEFGH"
                        // becomes "ABCD.EF.GH". Shorter or null values pass through unchanged.
                        if (null != csrq && csrq.length()>=8) {
                            csrq = csrq.substring(0, 4) + "." + csrq.substring(4, 6) + "." + csrq.substring(6, 8);
                        }
                        String xm = data.getXm();//姓名


                        // Each view is checked for null before it is written.
                        if (null != birthdayTv) {
                            birthdayTv.setText(csrq);
                        }

                        if (null != nameTv) {
                            nameTv.setText(xm);
                        }

                        if (null != data.getSfzhmtm() && null != idCardTv) {
                            idCardTv.setText(data.getSfzhmtm());
                        }

                        String jbjgmc = data.getJbjgmc();//经办机构名称
                        if (null != txt_id_cbjg) {
                            txt_id_cbjg.setText(jbjgmc);
                        }

                        String dwmc = data.getDwmc();//单位名称
                        if (null != txt_id_dwmc) {
                            txt_id_dwmc.setText(dwmc);
                        }


                        // Cleared again just before adding, so the list holds only this response's
                        // categories.
                        categories.clear();
                        categories.addAll(categoryFactory.filter(data));
                    }
                } catch (Exception e) {
                    // Any parse or mapping failure is logged and swallowed. The no-data layout is
                    // not shown in that case, so the screen just shows an empty list.
                    e.printStackTrace();
                    LogUtils.print(logTag, "Exception:" + e);
                }
                // Runs after both branches and after an exception, so the RecyclerView always
                // reflects the cleared or refilled list.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemCLick(final BaseCategory category, final int position) {
        // In the zaoZhuang flavor the detail screen opens only through LoginGuard.runAfterLogin;
        // other flavors open it directly.
        if (Flavor.zaoZhuang.match()) {
            LoginGuard.runAfterLogin(this, new Runnable() {
                @Override
                public void run() {
                    startDetailActivity(category, position);
                }
            });
        } else {
            startDetailActivity(category, position);
        }
    }

    private void startDetailActivity(BaseCategory category, int position) {
        // Passes title, rydjid, the summary and the detail config from the tapped category. xzbz
        // is taken from categories at the position rather than from the passed category.
        Intent i = new Intent(this, InsuranceDetailActivity.class);
        i.putExtra("title", category.getTitle());
        i.putExtra("rydjid", category.getSummary().getRydjid());
        i.putExtra("data", category.getSummary());
        i.putExtra("config", category.provideDetailConfig());
        i.putExtra("xzbz", categories.get(position).getType());
        startActivity(i);
    }


    @OnClick(R.id.iv_rlt_toobar_left)
    public void onClick() {
    }


}
