/*
 * Fetches a list of items from the server, lets the user pick one and hands it back to the caller.
 * initView reads "jbjgid" from the launching intent and sets up the adapter over the shared types
 * list. It then calls loadTypes, which queries BusinessRequests.queryJbjgOrYy with "cxbz" set to
 * "0" and an empty "gjz". Tapping a row puts that MedicalType.Data under the extra "data", sets
 * RESULT_OK and finishes. The back icon finishes without setting a result, so the caller receives
 * a cancelled result.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_rizhao.emergency.adapter.MedicalTypeAdapter;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.MedicalType;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedicalTypeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView              tv_title;
    @BindView(R.id.rv)
    RecyclerView          recyclerView;
    /**
     * Taken from the launching intent's "jbjgid" extra and sent as the request's "jbjgid"
     * parameter.
     */
    private String        jbjgId;
    /**
     * Shared with the adapter: rows are appended in place and the adapter shows them after
     * notifyDataSetChanged.
     */
    private List<MedicalType.Data>    types = new ArrayList<>();
    private MedicalTypeAdapter adapter;

    private void initView() {
        tv_title.setText("选择医疗统筹类别");
        jbjgId = getIntent().getStringExtra("jbjgid");
        findViewById(R.id.iv_back).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MedicalTypeAdapter(R.layout.item_medical_type, types);
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty, null));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int i) {
                // Putting the item into an intent extra requires MedicalType.Data to be
                // Serializable or Parcelable.
                MedicalType.Data data = types.get(i);
                Intent intent = new Intent();
                intent.putExtra("data", data);
                setResult(RESULT_OK, intent);
                MedicalTypeActivity.this.finish();
            }
        });

        loadTypes();
    }

    private void loadTypes() {
        HashMap<String, String> params = new HashMap<>();
        params.put("jbjgid", jbjgId);
        // SelectHospitalActivity uses the same request call but sends "1" here. This screen sends
        // "0" with an empty keyword and no paging parameters.
        params.put("cxbz", "0");
        params.put("gjz", "");
        BusinessRequests.queryJbjgOrYy(this, params, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(MedicalTypeActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                MedicalType type = JsonUtils.fromJson(result, MedicalType.class);
                List<MedicalType.Data> ds = type.getDs();
                // A null or empty list leaves types untouched, so the empty view stays on screen.
                if (ds != null && ds.size() > 0) {
                    // Appends rather than replaces. loadTypes runs once per creation, so the list
                    // starts empty.
                    types.addAll(ds);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_type);
        ButterKnife.bind(this);
        initView();
    }
}
