/*
 * Lets the user pick one entry from a paged server list whose kind comes from the "type" extra
 * (100, 101 or 102), then hands the picked row's fields back to the caller as an activity result.
 * initView reads the intent extras, wires the adapter and the elastic layout, and calls
 * reloadData. Load-more, the keyboard search key and the search icon all go through loadData,
 * which builds the request for the current type and page. pageNo is shared state: it is reset to 1
 * for a new search, advanced only after a non-empty page, and decides whether a response replaces
 * or extends items. Tapping a row finishes the screen with RESULT_OK, and the map icon shown for
 * type 101 opens the map screen.
 */
package cn.com.solvovex.mhsc.models.trainenrol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.callback.ItemChangeListener;
import cn.com.solvovex.mhsc.models.trainenrol.adapter.TrainSelectAdapter;
import cn.com.solvovex.mhsc.models.trainenrol.bean.TrainSelectBean;
import cn.com.solvovex.mhsc.models.trainenrol.bean.TrainSelectItemBean;
import cn.com.solvovex.mhsc.models_binzhou.handle_organization.activity.HandleOrganizationMapActivity;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 培训专业 | 培训机构 | 培训点 选取
 */

public class TrainSelectActivity extends BaseActivity implements ItemChangeListener<TrainSelectItemBean> {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.iv_search)
    ImageView searchIv;
    @BindView(R.id.rv_select)
    RecyclerView selectRv;
    @BindView(R.id.layout_state)
    AutoStateLayout layoutState;
    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;

    private TrainSelectAdapter adapter;

    /**
     * List kind read from the "type" extra, defaulting to 0; loadData and the adapter branch only
     * on 100, 101 and 102.
     */
    private int listType;
    /**
     * These filters start as "" but initView overwrites them with getStringExtra, which yields
     * null for any extra the caller did not put.
     */
    private String orgId = "";
    private String trainOrgId = "";
    private String majorCode = "";
    /**
     * One-based number of the next page to request; it moves forward only after a page with rows
     * arrives.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page; a reply with fewer rows than this is treated as the last page.
     */
    private int pageSize = 20;
    private String toolbarTitle;
    String requestUrl = "";

    /**
     * The adapter keeps this same list object, so every clear or addAll here must be followed by
     * notifyDataSetChanged.
     */
    private List<TrainSelectItemBean> items = new ArrayList<>();

    private void initView() {
        Intent intent = getIntent();
        listType = intent.getIntExtra("type", 0);
        toolbarTitle = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(toolbarTitle)) {
            titleTv.setText(toolbarTitle);
        } else {
            titleTv.setText("选择");
        }
        orgId = intent.getStringExtra("jbjgid");
        majorCode = intent.getStringExtra("zybh");
        trainOrgId = intent.getStringExtra("pxjgbh");
        adapter = new TrainSelectAdapter(items, listType);
        selectRv.setLayoutManager(new LinearLayoutManager(this));
        adapter.setListener(this);
        selectRv.setAdapter(adapter);
        // Starts in mode 2, the mode onSuccess restores after a full page; mode 0 is set once a
        // page comes back short or empty.
        elasticLayout.setRefreshMode(2);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onLoadMore() {
                // Load-more continues at the current pageNo, which already points past the last
                // page received; pull-to-refresh does nothing.
                refreshData();
            }

            @Override
            public void onRefresh() {
            }
        });
        // The first load happens only after the adapter and layout are wired, because the
        // callbacks touch both.
        reloadData();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A keyboard search restarts at page 1 but keeps the old rows until the reply
                    // arrives, when a non-empty first page clears them.
                    pageNo = 1;
                    loadData();
                    InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard after the search; returning true consumes the
                    // action so the editor does no default handling.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }

    private void loadData() {
        // The trimmed search text is sent under a different key for each type: zymc for 100,
        // pxjgmc for 101 and pxd for 102.
        String name = searchEt.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        // Each type posts to its own query endpoint with its own filters: 100 sends jbjgid and
        // pxjgbh, 101 sends jbjgid and zybh, and 102 sends zybh and jbjgid.
        switch (listType) {
            case 100:
                params.put("jbjgid", orgId);
                params.put("pxjgbh", trainOrgId);
                params.put("page", String.valueOf(pageNo));
                params.put("count", String.valueOf(pageSize));
                params.put("zymc", name);
                requestUrl = BaseApplication.mhssUrl + "common/businessQuery/queryEtPxzyInfo";
                break;
            case 101:
                params.put("jbjgid", orgId);
                params.put("zybh", majorCode);
                params.put("page", String.valueOf(pageNo));
                params.put("count", String.valueOf(pageSize));
                params.put("pxjgmc", name);
                requestUrl = BaseApplication.mhssUrl + "common/businessQuery/queryEtPxjgInfo";
                break;
            case 102:
                params.put("zybh", majorCode);
                params.put("jbjgid", orgId);
                params.put("page", String.valueOf(pageNo));
                params.put("count", String.valueOf(pageSize));
                params.put("pxd", name);
                requestUrl = BaseApplication.mhssUrl + "common/businessQuery/queryEtPxdInfo";
                break;
        }
        BusinessRequests.postRequest(this, requestUrl, params, false, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                // Both outcomes stop the refresh indicator first, so a failed load-more does not
                // leave it spinning.
                elasticLayout.finishRefresh();
                // With nothing listed yet the whole screen shows the error and a retry that
                // reloads from page 1; otherwise a toast keeps the rows already shown.
                if (items.isEmpty()) {
                    layoutState.showError(message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadData();
                        }
                    });
                } else {
                    ToastUtils.getInstance(TrainSelectActivity.this).show(message);
                }
            }

            @Override
            public void onSuccess(String response) {
                elasticLayout.finishRefresh();
                TrainSelectBean bean = JsonUtils.fromJson(response, TrainSelectBean.class);
                List<TrainSelectItemBean> list = bean.getDs();
                if (list != null && list.size() > 0) {
                    // On page 1 the list is replaced rather than extended, so a new search drops
                    // the old rows.
                    if (pageNo == 1) {
                        items.clear();
                    }
                    // Advancing here means the next load-more asks for the following page; a
                    // failed or empty reply leaves pageNo where it was.
                    pageNo++;
                    layoutState.showContent();
                    // With pageSize 20, a reply of 13 rows sets mode 0 and ends load-more, while a
                    // reply of exactly 20 keeps mode 2 for another page.
                    if (bean.getDs().size() < pageSize) {
                        elasticLayout.setRefreshMode(0);
                    } else {
                        elasticLayout.setRefreshMode(2);
                    }
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                } else if (list == null) {
                    if (items.isEmpty()) {
                        layoutState.showError("服务器数据有误！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reloadData();
                            }
                        });
                    } else {
                        ToastUtils.getInstance(TrainSelectActivity.this).show("服务器数据有误!");
                    }
                } else {
                    // An empty page shows the empty view only when nothing is listed yet. After
                    // earlier pages it only sets mode 0. An empty first page clears the old rows.
                    if (pageNo == 1) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (items.isEmpty()) {
                        layoutState.showEmpty();
                    } else {
                        elasticLayout.setRefreshMode(0);
                    }
                }
            }
        });
    }

    private void refreshData() {
        // Load-more keeps the current rows and page counter, unlike reloadData.
        loadData();
    }

    private void reloadData() {
        // Clears the rows and notifies before the request, so a retry starts from a blank list,
        // whereas the search paths keep rows until the reply arrives.
        items.clear();
        pageNo = 1;
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_select);
        // Views must be bound before initView, which uses every bound field.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_search)
    public void search() {
        // The search icon behaves like the keyboard search key but leaves the keyboard open.
        pageNo = 1;
        loadData();
    }

    @Override
    public void onItemRemoved(TrainSelectItemBean item, int position) {
        Intent intent = new Intent();
        intent.putExtra("zybh", items.get(position).getZybh());
        intent.putExtra("zymc", items.get(position).getZymc());
        intent.putExtra("pxjgmc", items.get(position).getPxjgmc());
        intent.putExtra("jbjgid", items.get(position).getJbjgid());
        intent.putExtra("pxjgbh", items.get(position).getPxjgbh());
        intent.putExtra("pxdbh", items.get(position).getPxdbh());
        intent.putExtra("pxdmc", items.get(position).getPxdmc());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemInserted(TrainSelectItemBean item, int position) {
        String navigationTitle = item.getPxjgmc();
        if (TextUtils.isEmpty(item.getWd()) || TextUtils.isEmpty(item.getJd())) {
            ToastUtils.showToast(this, "未获取到相关经纬度");
            return;
        }
        // wd is used as the latitude and jd as the longitude; the row's pxjgmc becomes the map's
        // place name.
        double latitude = Double.parseDouble(item.getWd());
        double longitude = Double.parseDouble(item.getJd());
        Intent intent = new Intent(this, HandleOrganizationMapActivity.class);
        intent.putExtra("netName", navigationTitle);
        intent.putExtra("network", true);
        intent.putExtra("title", toolbarTitle);
        intent.putExtra("netLatitude", latitude);
        intent.putExtra("netLongitude", longitude);
        startActivity(intent);
    }
}
