/*
 * Searches hospitals by keyword, page by page, and returns the tapped one to the caller. search
 * reads the trimmed keyword, resets page to 1 and calls loadHospitals. onLoadMoreRequested, which
 * the adapter fires at the end of the list, increments page and calls loadHospitals again.
 * loadHospitals sends "jbjgid", "cxbz" set to "1", the keyword and the paging values to
 * queryJbjgOrYy. Page 1 replaces the list, later pages append to it, and a short page tells the
 * adapter there is no more. The page field and the hospitals list are shared by both paths, and
 * nothing is fetched until the first search.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_rizhao.emergency.adapter.HospitalListAdapter;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.EmergencyHospital;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectHospitalActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.label_toolbar_center)
    TextView            tv_title;
    @BindView(R.id.rv)
    RecyclerView        recyclerView;
    @BindView(R.id.et_result)
    EditText            et_result;
    @BindView(R.id.tv_search)
    TextView            tv_search;
    /**
     * The last submitted search text. Load-more reuses it, so later pages belong to the same
     * search even if the text in the edit box has changed since.
     */
    private String      keyword;
    private String      jbjgId;
    private HospitalListAdapter   adapter;
    /**
     * 1-based page number. It is incremented before each load-more request and reset to 1 by each
     * new search.
     */
    private int         page = 1;
    /**
     * Sent as "count", and also the threshold for detecting the last page.
     */
    private int         pageSize = 20;
    private List<EmergencyHospital.Hospital> hospitals = new ArrayList<>();

    private void initView() {
        tv_title.setText("选择医院名称");
        jbjgId = getIntent().getStringExtra("jbjgid");
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_search.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HospitalListAdapter(R.layout.item_emergency_hospital, hospitals);
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty, null));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int i) {
                // Position i indexes hospitals directly, the same list the adapter was built on.
                EmergencyHospital.Hospital hospital = hospitals.get(i);
                if (hospital != null) {
                    Intent intent = new Intent();
                    // Putting the item into an intent extra requires Hospital to be Serializable
                    // or Parcelable.
                    intent.putExtra("hospital", hospital);
                    setResult(RESULT_OK, intent);
                    SelectHospitalActivity.this.finish();
                }
            }
        });

        et_result.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. Other actions return false,
                // so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void loadHospitals() {
        HashMap<String, String> params = new HashMap<>();
        params.put("jbjgid", jbjgId);
        params.put("cxbz", "1");
        params.put("gjz", keyword);
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(pageSize));

        // Passes true for the first page and false for load-more pages.
        BusinessRequests.queryJbjgOrYy(this, params, page == 1, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(SelectHospitalActivity.this, errorMsg);
                // Undoes the increment from onLoadMoreRequested, so a retry asks for the same page
                // again; loadMoreFail reports the failure to the adapter.
                page--;
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(String result) {
                EmergencyHospital hospital = JsonUtils.fromJson(result, EmergencyHospital.class);
                List<EmergencyHospital.Hospital> ds = hospital.getDs();
                // A first page replaces earlier results: the list is cleared and reattached before
                // this page's rows are added.
                if (page == 1) {
                    hospitals.clear();
                    adapter.setNewData(hospitals);
                }
                // With pageSize 20, a page of 20 rows means more may exist, so load-more is
                // re-armed. A page of 7 rows means this was the last page, and load-more stops.
                if (ds.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // The new rows are appended after the load-more state is updated, then the whole
                // list is redrawn.
                hospitals.addAll(ds);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void search() {
        // Trimming makes input of only spaces count as empty, so it sends no request.
        keyword = et_result.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(this, "请输入医院名称");
            return;
        }
        page = 1;
        loadHospitals();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before loading; onError undoes the increment if the request
        // fails.
        ++ page;
        loadHospitals();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind must run before initView, because initView
        // uses the bound views.
        setContentView(R.layout.activity_emergency_hospital);
        ButterKnife.bind(this);
        initView();
    }
}
