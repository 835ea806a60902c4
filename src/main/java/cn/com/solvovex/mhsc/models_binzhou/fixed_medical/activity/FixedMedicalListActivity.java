/*
 * Shows the results of the search built by FixedMedicalActivity. It reads the jbjgid, yybm, yymc,
 * yyjb and yyjglx extras, sends them to BusinessRequests.queryBusinessDdyljg and lists the
 * returned items in a RecyclerView. dataList is created once and handed to DdyljgRvAdapter, so
 * results are copied into that same list and the adapter is notified rather than replaced. A
 * failed request and an empty result both show an alert whose positive button closes the screen.
 */
package cn.com.solvovex.mhsc.models_binzhou.fixed_medical.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_binzhou.fixed_medical.adapter.DdyljgRvAdapter;
import cn.com.solvovex.mhsc.models_binzhou.fixed_medical.bean.DdyljgBean;
import cn.com.solvovex.mhsc.models_binzhou.fixed_medical.bean.DdyljgListBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class FixedMedicalListActivity extends BaseActivity {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The adapter holds this list by reference. Assigning a new list to this field instead of
     * changing its contents would leave the adapter drawing the old one.
     */
    private ArrayList<DdyljgBean> dataList = new ArrayList<>();
    private DdyljgRvAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fixed_medical_list);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The adapter and layout manager are set before loadQueryResults starts, so the success
     * callback finds the adapter already assigned.
     */
    private void initViews() {
        tvTitle.setText("定点医疗机构查询结果");

        adapter = new DdyljgRvAdapter(dataList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        loadQueryResults();
    }

    private void loadQueryResults() {
        final Intent intent = getIntent();
        final String jbjgId = intent.getStringExtra("jbjgid");
        final String yybm = intent.getStringExtra("yybm");
        final String yymc = intent.getStringExtra("yymc");
        final String yyjb = intent.getStringExtra("yyjb");
        final String yyjglx = intent.getStringExtra("yyjglx");
        // Every key except yymc is put even when its extra is absent. In that case getStringExtra
        // returns null and the map holds null for that key.
        HashMap<String, String> params = new HashMap<>();
        params.put("jbjgid", jbjgId);
        params.put("yybm", yybm);
        params.put("yyjb", yyjb);
        params.put("yyjglx", yyjglx);
        // The name filters only when one was typed.
        if (!TextUtils.isEmpty(yymc)) {
            params.put("yymc", yymc);
        }

        BusinessRequests.queryBusinessDdyljg(this, params, true, new SimpleDealListener() {
            @Override
            public void onError(final String error) {
                dialogAlert(error, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(final String ds) {
                final DdyljgListBean ddyljgListBean = JsonUtils.fromJson(ds, DdyljgListBean.class);
                final ArrayList<DdyljgBean> dsList = ddyljgListBean.getDs();
                if (dsList != null && dsList.size() > 0) {
                    // Clearing first stops results from piling up if the list already held items.
                    // notifyDataSetChanged then rebinds the whole list.
                    dataList.clear();
                    dataList.addAll(dsList);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty result is handled like an error: the screen closes once the alert
                    // is confirmed.
                    dialogAlert("查询结果为空", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }
}
