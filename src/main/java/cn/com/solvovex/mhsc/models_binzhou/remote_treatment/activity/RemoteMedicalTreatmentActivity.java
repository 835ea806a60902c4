/*
 * Shows the user's remote medical treatment filing records and routes the user on to
 * ProcessInitializationActivity. The single queryBaxx response, fetched on creation, fills records
 * (the list behind the adapter), switches between the data and no-data layouts, and stores
 * hasRunningProcess and piid, which are later passed as intent extras. The go button and the add
 * button both end by launching the process screen and finishing this activity. The add button
 * first asks the server through queryYbaxx, unless a process is already flagged as running.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.adapter.RemoteMedicalTreatmentAdapter;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.RemoteMedicalInfoBean;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.RemoteMedicalRecordBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RemoteMedicalTreatmentActivity extends BaseActivity implements View.OnClickListener {
    private String logTag = "Debug_RemoteMedicalTreatmentActivity";
    @BindView(R.id.iv_home)
    TextView homeIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_add)
    TextView addTv;
    @BindView(R.id.ll_no_data)
    LinearLayout noDataLl;
    @BindView(R.id.ll_data)
    LinearLayout dataLl;
    @BindView(R.id.rv_info)
    RecyclerView infoRv;

    @BindView(R.id.tv_go)
    TextView goTv;

    @BindView(R.id.ll_go)
    LinearLayout goLl;

    /**
     * A server flag compared with "0" and "1"; it stays null until the first response arrives, so
     * an early add click takes the server-check path.
     */
    private String hasRunningProcess;
    /**
     * Backs the adapter; it is only appended to in place, followed by a notify call, so the
     * adapter's reference stays valid.
     */
    private List<RemoteMedicalInfoBean> records = new ArrayList<>();

    private RemoteMedicalTreatmentAdapter adapter;

    private String piid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_medical_treatment);
        ButterKnife.bind(this);
        initView();
        // initView must come first because the response callback uses the adapter and the bound
        // layouts.
        initData();
    }

    private void initData() {
        BusinessRequests.queryBaxx(this, false, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                DialogUtil.showDialog(RemoteMedicalTreatmentActivity.this, "", message, "", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(String json) {
                RemoteMedicalRecordBean result =
                        JsonUtils.fromJson(json, RemoteMedicalRecordBean.class);
                List<RemoteMedicalInfoBean> datas = result.getBads();
                hasRunningProcess=result.getHasrunningprocess();
                piid=result.getPiid();
                if (datas != null && datas.size() > 0) {
                    dataLl.setVisibility(View.VISIBLE);
                    // INVISIBLE, rather than GONE, keeps the hidden layout's space in the screen.
                    noDataLl.setVisibility(View.INVISIBLE);
                    // Appends to the list; initData runs once per onCreate, so the list is still
                    // empty at this point.
                    records.addAll(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    noDataLl.setVisibility(View.VISIBLE);
                    dataLl.setVisibility(View.INVISIBLE);
                }
                // The go row is hidden only for "0"; any other value, including null, shows it.
                if ("0".equals(hasRunningProcess)) {
                    goLl.setVisibility(View.GONE);
                } else {
                    goLl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        titleTv.setText("异地就医备案");
        addTv.setOnClickListener(this);
        goTv.setOnClickListener(this);
        adapter = new RemoteMedicalTreatmentAdapter(records);
        infoRv.setItemAnimator(new DefaultItemAnimator());
        infoRv.setLayoutManager(new LinearLayoutManager(this));
        infoRv.setAdapter(adapter);
    }

    /**
     * Asks the server before leaving. On success the response body is ignored, the process screen
     * is launched and this activity finishes. On error a dialog is shown and the user stays here.
     */
    private void checkThenProceed() {
        BusinessRequests.queryYbaxx(this, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                DialogUtil.showDialog(RemoteMedicalTreatmentActivity.this, "", message, "", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(String json) {
                launchProcessInitialization();
                RemoteMedicalTreatmentActivity.this.finish();
            }
        });
    }

    private void launchProcessInitialization() {
        Intent intent = new Intent(RemoteMedicalTreatmentActivity.this, ProcessInitializationActivity.class);
        // Carries the values from the last queryBaxx response; both are null if that response has
        // not arrived.
        intent.putExtra("hasProcess", hasRunningProcess);
        intent.putExtra("piid",piid);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The go button skips the server check and leaves at once.
            case R.id.tv_go:
                launchProcessInitialization();
                this.finish();
                break;
            case R.id.tv_add:
                // When a process is already running, add behaves like go and makes no server call.
                if ("1".equals(hasRunningProcess)) {
                    launchProcessInitialization();
                    this.finish();
                    return;
                }
                checkThenProceed();
                break;
        }
    }
}
