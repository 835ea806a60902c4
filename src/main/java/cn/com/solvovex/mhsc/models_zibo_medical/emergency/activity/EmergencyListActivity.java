/*
 * Shows the user's emergency records and starts new ones. On create it fills the list from
 * querySwjzba. The add button first calls checkResidenceArchive and, when a Piid is parsed from
 * the reply, opens AddEmergencyActivity with it. An EmergencyEvent on the default EventBus, posted
 * after a successful submit, makes the list reload, which is why the screen stays registered from
 * onCreate to onDestroy.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emergency.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo_medical.emergency.adapter.EmergencyListAdapter;
import cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity.Emergency;
import cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity.EmergencyEvent;
import cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity.EmergencyResponse;
import cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity.Piid;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmergencyListActivity extends BaseActivity {

    /**
     * Created in initView, which must run before loadEmergencyList because the request callback
     * writes into it.
     */
    private EmergencyListAdapter adapter;

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @BindView(R.id.tv_add)
    TextView tv_add;

    private void initView() {
        // The title comes from the launching intent's title extra.
        tvTitle.setText(getIntent().getStringExtra("title"));
        adapter = new EmergencyListAdapter(R.layout.item_emergency_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The adapter shows this view whenever its data is empty, including when the server
        // returns no records.
        View emptyView = View.inflate(this, R.layout.empty_record_layout, null);
        adapter.setEmptyView(emptyView);
    }

    @OnClick(R.id.tv_add)
    public void addRecord() {
        BusinessRequests.checkResidenceArchive(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                dialogAlert(errorMessage);
            }

            @Override
            public void onSuccess(String responseString) {
                Piid piid = JsonUtils.fromJson(responseString, Piid.class);
                // A null parse result opens nothing and shows no message.
                if (null != piid) {
                    AddEmergencyActivity.launch(EmergencyListActivity.this, piid.getPiid());
                }
            }
        });

    }

    private void loadEmergencyList() {
        BusinessRequests.querySwjzba(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                dialogAlert(errorMessage);
            }

            @Override
            public void onSuccess(String responseString) {
                EmergencyResponse response = JsonUtils.fromJson(responseString, EmergencyResponse.class);
                if (null != response) {
                    List<Emergency> baxxds = response.getBaxxds();
                    // setNewData replaces the whole list, so a reload after an EmergencyEvent
                    // shows the server's current records instead of appending to the old ones.
                    adapter.setNewData(baxxds);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        loadEmergencyList();
    }

    @Subscribe
    public void submitSuccess(EmergencyEvent event) {
        // Fired when UploadMaterialActivity saves a record, so the list is fetched again while
        // this screen is still alive.
        loadEmergencyList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
