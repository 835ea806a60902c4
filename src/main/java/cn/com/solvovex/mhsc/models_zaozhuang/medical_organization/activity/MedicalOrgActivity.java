/*
 * Searches designated medical institutions page by page and opens a map screen for the tapped one.
 * initView wires the search icon, adapter and pull-up listener, then calls refresh, which empties
 * the list, resets page to 1 and requests the first page with the trimmed search text. A
 * successful non-empty response appends its ds rows, advances page and decides whether pull-up
 * stays enabled. Failures, cancels and a null ds show a full-screen state with retry only while
 * the list is empty; otherwise they show a toast or nothing. items is shared by the adapter and
 * the callbacks, so it is changed in place and followed by notifyDataSetChanged.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medical_organization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_binzhou.handle_organization.activity.HandleOrganizationMapActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.ZZSearchBaseActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.net.api.MedicalOrgApi;
import cn.com.solvovex.mhsc.models_zaozhuang.medical_organization.adapter.MedicalOrgAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.medical_organization.bean.MedicalOrgBean;
import cn.com.solvovex.mhsc.models_zaozhuang.medical_organization.bean.MedicalOrgItemBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MedicalOrgActivity extends ZZSearchBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = MedicalOrgActivity.class.getSimpleName();

    @BindView(R.id.et_search)
    EditText etMedicalOrg;
    @BindView(R.id.iv_search)
    ImageView ivMedicalOrg;
    @BindView(R.id.layout_state)
    AutoStateLayout layoutState;
    @BindView(R.id.lv_medical_org)
    PullToRefreshListView listView;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    private MedicalOrgAdapter adapter;
    /**
     * The same instance is given to the adapter; it is cleared and appended in place, never
     * replaced.
     */
    private List<MedicalOrgItemBean> items = new ArrayList<>();
    /**
     * The next page to request, starting at 1; it advances only after a non-empty success, so a
     * failed load retries the same page.
     */
    private int page = 1;
    /**
     * A returned page with fewer rows than this disables pull-up loading.
     */
    private int pageSize = 2;

    private void initView() {
        // Falls back to a fixed heading when the caller passed no title or an empty one.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "定点医疗机构查询";
        }
        titleTv.setText(title);
        ivMedicalOrg.setOnClickListener(this);
        adapter = new MedicalOrgAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Pull from the end only, so pulling fetches the next page rather than reloading.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        refresh();
    }

    private void loadNextPage() {
        loadPage(page);
    }

    private void refresh() {
        // Clearing and notifying before the request empties the screen at once, and the empty list
        // makes errors for this load show the full-screen state.
        items.clear();
        page = 1;
        adapter.notifyDataSetChanged();
        loadPage(page);
    }

    private void loadPage(int pageNo) {
        // The key is read at request time, so later pages use whatever text is in the box at that
        // moment.
        String key  = etMedicalOrg.getText().toString().trim();
        MedicalOrgApi.getInstance(this).queryMedicalOrgs( String.valueOf(pageNo),"10",key, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFail(Response response) {
                // Every callback stops the pull-to-refresh spinner first.
                listView.onRefreshComplete();
                if (items.isEmpty()) {
                    layoutState.showError(response.getErrortext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                } else  {
                    ToastUtils.getInstance(MedicalOrgActivity.this).showToast(response.getErrortext());
                }
            }

            @Override
            public void onSuccess(Response response, String data) {
                listView.onRefreshComplete();
                MedicalOrgBean bean = JsonUtils.fromJson(data, MedicalOrgBean.class);

                if (bean.getDs() != null && !bean.getDs().isEmpty()) {
                    page++;
                    layoutState.showContent();

                    // With pageSize 2, a page of 1 row turns pulling off; a page of 2 or more rows
                    // keeps it on.
                    if (bean.getDs().size() < pageSize) {
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }

                    items.addAll(bean.getDs());
                    adapter.notifyDataSetChanged();

                } else if (bean.getDs() == null) {

                    // A missing ds is treated as a server error: full-screen retry on an empty
                    // list, a toast otherwise.
                    if (items.isEmpty()) {
                        layoutState.showError("服务器数据有误！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refresh();
                            }
                        });
                    } else  {
                        ToastUtils.getInstance(MedicalOrgActivity.this).showToast("服务器数据有误!");
                    }

                } else {
                    // An empty ds on the first load shows the empty state; on a later page it
                    // marks the end, so pulling is switched off.
                    if (items.isEmpty()) {
                        layoutState.showEmpty();
                    } else  {
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }

            @Override
            public void onCancel() {
                listView.onRefreshComplete();
                // A cancel shows a retry state only for an empty list; when rows are already shown
                // it stays silent.
                if (items.isEmpty()) {
                    layoutState.showCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Tapping the search icon starts again from page 1 with the current text.
        if (v.getId() == R.id.iv_search) {
            refresh();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_org);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.label_toolbar_help)
    public void onHelpClick() {
        showHelpInfo("HELP_DDYLJGCX");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list reports one leading row before the data, so position 0 is skipped and data
        // index is position minus one.
        if (position > 0) {
            MedicalOrgItemBean item = items.get(position -1);
            String address = item.getAddress();
            String name = item.getName();
            double latitude = item.getLatitude();
            double longtitude = item.getLongtitude();
            Intent intent = new Intent(this, HandleOrganizationMapActivity.class);
            intent.putExtra("netAddress", address);
            intent.putExtra("netName", name);
            intent.putExtra("network",true);
            // The incoming title is passed on unchanged, even when null, for the map screen's
            // heading.
            String title = getIntent().getStringExtra("title");
            intent.putExtra("title",title);
            intent.putExtra("netLatitude",latitude);  //纬度
            intent.putExtra("netLongitude",longtitude);  //经度
            startActivity(intent);
        }
    }
}
