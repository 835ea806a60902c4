/*
 * Requests job postings once on creation and lists them. The query parameters are every intent
 * extra except title, read as strings, plus a fixed first page of 20 rows. Both errors and raw
 * answers go to HttpCallbacks together with the shared callback, which parses the body into
 * JobDetailData with Gson. The jobs list is owned here and shared with JobDetailAdapter, so it is
 * cleared and refilled in place before notifying the adapter, and the no-data text follows whether
 * the list ended up empty.
 */
package cn.com.solvovex.mhsc.models.advertises_search.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.jobsearch.adapter.JobDetailAdapter;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_zibo.job_search.bean.JobDetailData;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import okhttp3.Call;

/**
 * 招聘信息查询结果：把查询页面放进 intent 的条件（"title" 除外）原样作为参数提交，列出应答中的岗位（gwds）。
 */
public class AdvertisesListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.lv_advertises)
    ListView advertisesLv;
    @BindView(R.id.tv_no_data)
    TextView noDataTv;

    /**
     * The adapter holds this same instance, so it must be changed in place, never replaced.
     */
    private final List<JobDetailData.GwdsBean> jobs = new ArrayList<>();
    private JobDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertises_list);
        ButterKnife.bind(this);
        labelToolbarCenter.setText(getIntent().getStringExtra("title"));
        adapter = new JobDetailAdapter(this, jobs);
        advertisesLv.setAdapter(adapter);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadAdvertises();
    }

    private void loadAdvertises() {
        Map<String, String> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!"title".equals(key)) {
                    // getString with a default returns "" for a null value and also for a
                    // non-String extra, so such extras are sent as empty strings.
                    params.put(key, extras.getString(key, ""));
                }
            }
        }
        // Written after the copied extras, so these values override any page or count the caller
        // passed. Only the first 20 rows are ever requested.
        params.put("page", "1");
        params.put("count", "20");
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryZpxx";
        HttpClient.with(this).post(this, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onFinish() {
            }

            // A cancel leaves the list and the no-data text unchanged.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(AdvertisesListActivity.this, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(AdvertisesListActivity.this, response, callback);
            }
        });
    }

    /**
     * Field initializers run at construction, before onCreate sends the request, so this callback
     * already exists when the answer arrives.
     */
    private final HttpCallbacks.ResponseCallback callback = new HttpCallbacks.ResponseCallback() {
        @Override
        public void onSuccess(Response response, String body) {
            // Gson returns null for an empty body. A null result or a missing gwds both end as an
            // empty list, which shows the no-data text.
            JobDetailData data = new Gson().fromJson(body, JobDetailData.class);
            jobs.clear();
            if (data != null && data.getGwds() != null) {
                jobs.addAll(data.getGwds());
            }
            adapter.notifyDataSetChanged();
            // Shown only when no postings remain after the refill.
            noDataTv.setVisibility(jobs.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };
}
