/*
 * Lists medical organizations for a chosen area in pages of ten, and opens the clicked one on a
 * map screen. Location drives loading: each resume asks for permission and a fix, and either
 * outcome reloads page one, so the list is rebuilt after every return to the screen. The area
 * picker and the error retry also restart from page one, while pulling the elastic layout fetches
 * the next page. The page counter, the org list and the selected area are shared between these
 * paths and the single request callback, which decides whether rows replace or extend the list.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_org_search.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.adapter.SimpleAdapter;
import cn.com.solvovex.mhsc.base.adapter.SimpleRvItem;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.baidu.activity.ShowCertainPointActivity;
import cn.com.solvovex.mhsc.models_zibo.medical_org_search.bean.Area;
import cn.com.solvovex.mhsc.models_zibo.medical_org_search.bean.MedicalOrgListBean;
import cn.com.solvovex.mhsc.models_zibo.medical_org_search.item.MedicalOrg;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.LocationHelper;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.List;

public class MedicalOrgSearchActivity extends BaseActivity implements ItemClickListener<MedicalOrg> {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_area)
    LinearLayout areaLayout;
    @BindView(R.id.tv_area)
    TextView areaTv;

    /**
     * Number of the next page to request. It starts at 1 and advances only after a successful
     * response that has rows.
     */
    private int page = 1;

    /**
     * Read from the "area" intent extra. initViews takes the first entry as the default, so the
     * extra must hold at least one area.
     */
    private List<Area> areas;
    private Area selectedArea;

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    private List<MedicalOrg> orgs = new ArrayList<>();
    private SimpleAdapter adapter;

    private LocationHelper locationHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_org_zb);
        ButterKnife.bind(this);

        areas = getIntent().getParcelableArrayListExtra("area");

        String title = getIntent().getStringExtra("title");
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);

        initViews();

        // The callback below triggers the first load, not onCreate itself. Success and failure
        // both reload page one, so the list still appears without a location.
        locationHelper = LocationHelper.create(context);
        locationHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationSuccess() {
                reloadFirstPage();
            }

            @Override
            public void onLocationFailure() {
                ToastUtils.showMessage("");
                reloadFirstPage();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates while the screen is hidden; onResume starts them again.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationHelper != null) {
            // Runs on every resume, and each resulting callback reloads from page one, dropping
            // pages that were already appended.
            locationHelper.requestPermissionAndLocate();
        }
    }

    private void initViews() {
        areaTv.setText(areas.get(0).getKey());
        selectedArea = areas.get(0);

        adapter = new SimpleAdapter(orgs);
        adapter.setItemClickListener(this);

        // Starts in mode 0 before any data arrives; requestPage switches to mode 2 once a full
        // page of ten comes back.
        elasticLayout.setRefreshMode(0);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh gesture fetches the page after the last one loaded rather than
                // reloading, because page has already been advanced past it.
                loadNextPage();
            }

            @Override
            public void onLoadMore() {

            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    private void loadNextPage() {
        requestPage();
    }

    /**
     * Resets paging and shows the loading state. It is used for the location result, an area
     * change and the error retry.
     */
    private void reloadFirstPage() {
        page = 1;
        stateLayout.showLoading();
        requestPage();
    }

    private void requestPage() {
        // Asks for ten rows for the selected area's code at the current page.
        BusinessRequests.queryDdyljg(this, false, selectedArea.getAreaCode(), page, 10,
                new SimpleDealListener() {
                    @Override
                    public void onError(String message) {
                        // Stops the refresh indicator on both outcomes, so the layout does not
                        // stay in its refreshing state.
                        elasticLayout.finishRefresh();
                        // A failure on the first page leaves nothing to show, so the whole state
                        // layout shows the error with a retry that restarts at page one. On later
                        // pages the loaded rows stay and only a toast appears.
                        if (page == 1) {
                            stateLayout.showError(message, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reloadFirstPage();
                                }
                            });
                        } else {
                            ToastUtils.showToast(MedicalOrgSearchActivity.this, message);
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        elasticLayout.finishRefresh();
                        MedicalOrgListBean orgListBean = JsonUtils.fromJson(data, MedicalOrgListBean.class);
                        if (orgListBean.getDs() != null) {
                            // Page one replaces the list, so a reload after an area change does
                            // not mix areas. Later pages append.
                            if (page == 1) {
                                orgs.clear();
                            }
                            orgs.addAll(SimpleRvItem.fromBeans(orgListBean.getDs(), MedicalOrg.class));
                            // A short page means no more data. For example, 10 rows on page 1 give
                            // mode 2 and page 2; then 4 rows give 14 orgs, mode 0 and page 3.
                            if (orgListBean.getDs().size() < 10) {
                                elasticLayout.setRefreshMode(0);
                            } else {
                                elasticLayout.setRefreshMode(2);
                            }
                            // Checked on the whole list, so an empty later page keeps the content
                            // visible. Only an empty first load shows the empty state.
                            if (orgs.isEmpty()) {
                                stateLayout.showEmpty();
                            } else {
                                stateLayout.showContent();
                            }

                            page++;

                            adapter.notifyDataSetChanged();
                        } else {
                            // A response without ds is handled like a request failure and takes
                            // the same first-page versus toast branch.
                            onError("");
                        }
                    }
                });
    }

    @OnClick(R.id.layout_area)
    public void showChooser() {
        PopupChooser<Area> chooser = new PopupChooser<>(this);
        chooser.setAnchor(areaLayout);
        chooser.wrapContentWidth();
        chooser.setItems(areas);
        // Highlights the current area by its index in the list.
        chooser.setPromptPosition(areas.indexOf(selectedArea));
        chooser.setListener(new ItemClickListener<Area>() {
            @Override
            public void onItemCLick(Area area, int position) {
                selectedArea = area;
                areaTv.setText(area.getKey());
                // Picking an area, even the one already selected, restarts from page one for that
                // area.
                reloadFirstPage();
            }
        });
        chooser.show();
    }

    @Override
    public void onItemCLick(MedicalOrg item, int position) {
        // Opens the map screen for the clicked org with its address, name, coordinates and
        // distance.
        ShowCertainPointActivity.start(this, "", item.getData().getAddress(),
                item.getData().getName(), item.getData().getLatitude(),
                item.getData().getLongtitude(), item.getData().getDistance());
    }
}
