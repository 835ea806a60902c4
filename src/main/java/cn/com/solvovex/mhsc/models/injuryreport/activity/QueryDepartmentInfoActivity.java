/*
 * Shows a searchable, paged list of records fetched from the server, and returns the record the
 * user picks. The query button, pull-to-refresh and load-more all go through loadDepartments, and
 * pageNumber is the state they share. Query and refresh reset it to 1, and each successfully
 * parsed page advances it. pageNumber also decides whether the list is cleared and whether an
 * error replaces the whole view or only shows a toast. Selecting a row marks it, and after 100 ms
 * the row is returned as the Parcelable extra "bean" with RESULT_OK.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.injuryreport.adapter.QueryDepartmentInfoAdapter;
import cn.com.solvovex.mhsc.models.injuryreport.bean.DepartmentInfoBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import cn.com.solvovex.mhsc.view.customview.FakeToolbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryDepartmentInfoActivity extends BaseActivity implements QueryDepartmentInfoAdapter.OnDepartmentInfoItemClickListener, ElasticLayout.RefreshListener {

    @BindView(R.id.et_condition)
    EditText etCondition;
    @BindView(R.id.tv_query)
    TextView tvQuery;
    @BindView(R.id.rv_department_info)
    RecyclerView rvDepartmentInfo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.txt_city)
    TextView txtCity;
    @BindView(R.id.llayout_city)
    LinearLayout llayoutCity;
    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;
    @BindView(R.id.toolbar)
    FakeToolbar toolbar;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.el_refresh)
    ElasticLayout elRefresh;
    /**
     * The adapter is given this same list, so its contents change in place and are followed by
     * notifyDataSetChanged.
     */
    private List<DepartmentInfoBean> departments;
    private QueryDepartmentInfoAdapter adapter;
    /**
     * Sent as the page size and compared with the number of rows returned, to tell a full page
     * from the last one.
     */
    private int pageSize = 10;
    /**
     * 1-based number of the next page to request.
     */
    private int pageNumber = 1;
    /**
     * Null until the query button is first tapped, so the initial load in onCreate is sent without
     * a condition.
     */
    private String queryCondition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_department_info);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCancel.setVisibility(View.GONE);
        tvToolbarLeft.setVisibility(View.GONE);
        tvToolbarRight.setVisibility(View.GONE);
        labelToolbarCenter.setText("查询单位信息");
        labelToolbarCenter.setVisibility(View.VISIBLE);
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryCondition = etCondition.getText().toString().trim();
                pageNumber = 1;
                stateLayout.showLoading();
                loadDepartments();
            }
        });
        departments = new ArrayList<>();
        adapter = new QueryDepartmentInfoAdapter(departments);
        rvDepartmentInfo.setAdapter(adapter);
        adapter.setOnDepartmentInfoItemClickListener(this);
        rvDepartmentInfo.setLayoutManager(new LinearLayoutManager(this));
        // The mode is set to 0 before the first load; each successful load then switches it to 3
        // or 1.
        elRefresh.setRefreshMode(0);
        elRefresh.setRefreshListener(this);
        // The first load runs without showLoading; only the query button shows the loading view.
        loadDepartments();
    }

    private void loadDepartments() {
        BusinessRequests.queryHarmStaffList(this, queryCondition, pageNumber + "",
                pageSize + "", true, new SimpleDealListener() {
                    @Override
                    public void onError(String errorMsg) {
                        // Stops the refresh indicator on every failure, whether it was a refresh,
                        // a load-more or a query.
                        elRefresh.stopRefresh();

                        // A page-1 failure replaces the list with an error view whose retry
                        // reloads the same page. Failures on later pages only show a toast, so the
                        // rows already loaded stay.
                        if (pageNumber == 1) {
                            elRefresh.setRefreshMode(0);
                            stateLayout.showError(errorMsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadDepartments();
                                }
                            });
                        } else {
                            ToastUtils.showToast(QueryDepartmentInfoActivity.this, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("vds");
                            if (array != null) {
                                // Page 1 clears the list only once its response arrives, so the
                                // old rows stay visible until they are replaced.
                                if (1 == pageNumber) {
                                    departments.clear();
                                }
                                // a full page means more data may follow
                                if (array.length() >= pageSize) {
                                    elRefresh.setRefreshMode(3);
                                } else {
                                    elRefresh.setRefreshMode(1);
                                }
                                List<DepartmentInfoBean> page = new ArrayList<>();
                                // Each getString throws if its key is missing, which sends the
                                // whole response to the catch branch. Because the rows are first
                                // collected in page and only added afterwards, a failed parse adds
                                // none of them.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject detail = array.getJSONObject(i);
                                    DepartmentInfoBean bean = new DepartmentInfoBean();
                                    bean.setSelected(false);
                                    bean.setName(detail.getString("xm"));
                                    bean.setIdCard(detail.getString("yxzjhm"));
                                    bean.setLxrdh(detail.getString("lxrdh"));
                                    bean.setShbzhm(detail.getString("shbzhm"));
                                    bean.setXb(detail.getString("xb"));
                                    page.add(bean);
                                }
                                departments.addAll(page);

                                if (departments.isEmpty()) {
                                    stateLayout.showEmpty();
                                } else {
                                    stateLayout.showContent();
                                }

                                // Advanced only after a successful parse, so a failed page is
                                // requested again with the same number.
                                pageNumber++;
                            }

                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            // Routes a parse failure through the same handling as a network error,
                            // so a bad first page shows the error view.
                            onError("数据解析失败");
                        }

                        elRefresh.stopRefresh();
                    }
                });
    }

    @Override
    public void onDepartmentSelected(final int position) {
        for (DepartmentInfoBean bean : departments) {
            bean.setSelected(false);
        }
        departments.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("bean", (Parcelable) departments.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        }, 100);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadDepartments();
    }

    @Override
    public void onLoadMore() {
        loadDepartments();
    }
}
