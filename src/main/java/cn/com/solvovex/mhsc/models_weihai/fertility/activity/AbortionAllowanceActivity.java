/*
 * Lists the current user's existing applications and starts a new one. onCreate binds the views,
 * takes the account id from UserManager's id card, builds the list, then queries records with that
 * account id and applyType. onResume repeats the query, so the list is refreshed whenever the
 * screen returns to the front. Tapping the add label first calls checkBirthShareApply, and only on
 * success opens the entry form, handing it the piid, pdid and spbh values from the reply. Errors
 * from either request are shown with dialogAlert.
 */
package cn.com.solvovex.mhsc.models_weihai.fertility.activity;

import android.content.Intent;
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
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_weihai.fertility.adapter.AbortionAllowanceAdapter;
import cn.com.solvovex.mhsc.models_weihai.fertility.entity.AbortionAllowance;
import cn.com.solvovex.mhsc.models_weihai.fertility.entity.AbortionAllowanceResponse;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class AbortionAllowanceActivity extends BaseActivity {
    /**
     * Fixed value sent as the apply type on every records query; nothing in this class changes it.
     */
    String applyType="2";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    @BindView(R.id.tv_add)
    TextView tv_add;
    private AbortionAllowanceAdapter adapter;
    /**
     * Set to this in onCreate so that addRecord can pass the activity as the request context.
     */
    BaseActivity currentActivity;


    /**
     * Read once in onCreate before the first loadRecords, since it is the account id passed to the
     * query.
     */
    String accountId;

    private void initView() {
        tvTitle.setText("生育待遇申请");
        tv_add.setText("添加申请");
        adapter = new AbortionAllowanceAdapter(R.layout.item_abortion_allowance_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Layout the adapter displays in place of rows when there are no records.
        adapter.setEmptyView(View.inflate(this, R.layout.empty_apply_layout, null));
    }

    private void loadRecords() {
        BusinessRequests.queryBirthShareApply(this, false, accountId,applyType, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String result) {
                AbortionAllowanceResponse response = JsonUtils.fromJson(result, AbortionAllowanceResponse.class);
                // If parsing yields null, the rows already shown stay as they are.
                if (response != null) {
                    List<AbortionAllowance> records = response.getBaxxds();
                    adapter.setNewData(records);
                }
            }
        });
    }

    @OnClick(R.id.tv_add)
    public void addRecord() {
        BusinessRequests.checkBirthShareApply(currentActivity, true, "", new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String result) {
                // The reply is read as a flat map, and only its piid, pdid and spbh entries are
                // forwarded; a missing key becomes a null extra.
                HashMap<String, String> mapParams = JsonUtils.newGsonExcludeTransient().fromJson(result, HashMap.class);
                Intent intent = new Intent(AbortionAllowanceActivity.this, AbortionAllowanceAddActivity.class);
                intent.putExtra("piid",mapParams.get("piid"));
                intent.putExtra("pdid",mapParams.get("pdid"));
                intent.putExtra("spbh",mapParams.get("spbh"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_list);
        // Binding must come before initView and loadRecords, which use the bound views and the
        // adapter.
        ButterKnife.bind(this);
        accountId = UserManager.getInstance().getIdcard();
        currentActivity = this;
        initView();
        loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the query is issued on first display as well as on
        // each return to this screen.
        loadRecords();
    }
}
