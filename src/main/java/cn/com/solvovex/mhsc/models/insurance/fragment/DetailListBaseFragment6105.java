/*
 * Base for a paged list of insurance detail records for one year, requested as the plain year
 * string, 10 rows per page. Subclasses supply the response and item classes and send the request.
 * This class parses each page into a list it shares with the adapter and drives the state and
 * elastic layouts. initData calls reload, which resets to page 1, and load-more from the elastic
 * layout fetches the next page. requestId, captured at each request, lets callbacks ignore
 * responses from before the latest reload. The year arrows move freely backwards but never past
 * the current year.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.adapter.SimpleAdapter;
import cn.com.solvovex.mhsc.base.adapter.SimpleRvItem;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.insurance.activity.FeeDetailActivity;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;
import cn.com.solvovex.mhsc.models.insurance.item.detail.FeeDetail;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class DetailListBaseFragment6105<D extends DetailResponseBean<ITEM>, ITEM extends DetailDataBase, I extends DetailItemBase<ITEM>>
        extends DetailedBaseFragment
        implements ItemClickListener<I> {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.iv_left)
    ImageView leftIv;
    @BindView(R.id.tv_year)
    TextView yearTv;
    @BindView(R.id.iv_right)
    ImageView rightIv;
    @BindView(R.id.layout_bottom)
    LinearLayout bottomLayout;

    /**
     * Wraps the same items list, so loadData only changes items and then notifies the adapter.
     */
    private SimpleAdapter adapter;
    /**
     * 1-based number of the next page. It goes up only after a response with a non-null list.
     */
    private int pageIndex = 1;
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Starts at the year the fragment was created. leftClick has no lower limit, and rightClick
     * stops at currentYear.
     */
    private int selectedYear = currentYear;
    private List<I> items = new ArrayList<>();
    /**
     * Starts at 0 and is increased by each reload.
     */
    private int requestId;

    private void loadData() {
        final int id = requestId;
        // For example, selectedYear 2021 requests page pageIndex of 10 rows for "2021".
        requestPage(pageIndex, 10, ""+selectedYear, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                if (id != requestId) {
                    return;
                }
                elasticLayout.finishRefresh();
                // If the first page fails, a full error view with retry is shown and load-more is
                // turned off. On later pages only a toast appears and the rows already loaded
                // stay.
                if (pageIndex == 1) {
                    elasticLayout.setRefreshMode(0);
                    stateLayout.showError(errorMessage, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reload();
                        }
                    });
                } else {
                    ToastUtils.show(context, errorMessage);
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                if (id != requestId) {
                    return;
                }
                elasticLayout.finishRefresh();
                try {
                    D body = JsonUtils.fromJson(responseBody, getResponseClass());
                    List<ITEM> data = body.getList();
                    String tips = body.getTips();
                    // A missing list counts as an error, using tips if present, and the same page
                    // is requested again on the next load-more.
                    if (data == null) {
                        if (StringUtils.isEmpty(tips)) {
                            onError("数据有误");
                        } else {
                            onError(tips);
                        }
                    } else {
                        List<I> newItems = SimpleRvItem.fromBeans(data, getItemClass());
                        // Page 1 replaces rows left from a previous year. Later pages append.
                        if (pageIndex == 1) {
                            items.clear();
                        }
                        items.addAll(newItems);
                        if (items.isEmpty()) {
                            if (StringUtils.isEmpty(tips)) {
                                stateLayout.showEmpty();
                            } else {
                                // An empty result with tips goes through onError and is shown as
                                // an error, not as the empty view.
                                onError(tips);
                            }
                        } else {
                            stateLayout.showContent();
                        }

                        // A short page means there is nothing more to load
                        if (newItems.size() < 10) {
                            // For example, 10 new rows set mode 2 and allow another load-more,
                            // while 9 rows turn it off.
                            elasticLayout.setRefreshMode(0);
                        } else {
                            elasticLayout.setRefreshMode(2);
                        }

                        pageIndex++;
                    }
                    // Called after any response that reaches this point, null list included.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors in parsing, conversion or the view updates are reported as a data
                    // error, with the same page-1 and later-page split as other errors.
                    onError("数据错误");
                }
            }
        });
    }

    /**
     * Asks for the next page without raising requestId, so earlier page responses still count.
     */
    private void refresh() {
        loadData();
    }

    /**
     * Raising requestId first makes any response still in flight for the previous year be ignored.
     */
    private void reload() {
        requestId++;
        pageIndex = 1;
        stateLayout.showLoading();
        loadData();
    }

    private void hideBottomLayout() {
        // Slides the bar down by its own height so it leaves the view.
        bottomLayout.animate().translationY(bottomLayout.getHeight()).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
    }

    private void showBottomLayout() {
        bottomLayout.animate().translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_insurance_detail;
    }

    @Override
    protected void initData() {
        // Responses use adapter, which is created in initView.
        reload();
    }

    protected abstract Class<I> getItemClass();

    protected abstract Class<D> getResponseClass();

    /**
     * year is the four-digit year as a string. The listener must be called back for the loading
     * state to end.
     */
    protected abstract void requestPage(int pageIndex, int pageSize, String year, ResponseDealer.DealResponseListener listener);

    @Override
    protected void initView(View view) {
        yearTv.setText(selectedYear + "年");

        adapter = new SimpleAdapter(items);
        adapter.setItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        // Load-more stays off until a full first page has loaded, and onRefresh below is a no-op.
        elasticLayout.setRefreshMode(0);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onLoadMore() {
                refresh();
            }

            @Override
            public void onRefresh() {

            }
        });

        if (hasBottomBar()) {
            bottomLayout.setVisibility(View.VISIBLE);
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Scrolling down by more than 2dp hides the bar and scrolling up by more than
                    // 2dp shows it. The translation checks avoid animating a bar that is already
                    // in place.
                    if (dy > DialogUtils.dp2px(2) && bottomLayout.getTranslationY() < bottomLayout.getHeight()) {
                        hideBottomLayout();
                    } else if (dy < -DialogUtils.dp2px(2) && bottomLayout.getTranslationY() > 0) {
                        showBottomLayout();
                    }
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            elasticLayout.setOnScrollListener(new ElasticLayout.ScrollListener() {
                @Override
                public void onScroll(int state, int dy, int from, int to) {
                    // Same 2dp rule for the elastic pull. The last branch shows the bar when to is
                    // positive and dy would bring it to zero or below.
                    if (dy > DialogUtils.dp2px(2) && to >= 0 && bottomLayout.getTranslationY() < bottomLayout.getHeight()) {
                        hideBottomLayout();
                    } else if (dy < -DialogUtils.dp2px(2) && to <= 0 && bottomLayout.getTranslationY() > 0) {
                        showBottomLayout();
                    } else if (to > 0 && dy + to <= 0 && bottomLayout.getTranslationY() > 0) {
                        showBottomLayout();
                    }
                }
            });
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    public void onItemCLick(I item, int position) {
        // The full detail list goes to FeeDetailActivity, with the first entry's amount sent as
        // "money".
        ArrayList<FeeDetail> detail = item.getData().getDetail();
        if (detail == null || detail.isEmpty()) {
            ToastUtils.show(context, "该条信息没有详情");
        } else {
            Intent i = new Intent(context, FeeDetailActivity.class);
            i.putParcelableArrayListExtra("detailList", detail);
            i.putExtra("money", detail.get(0).getAmount());
            context.startActivity(i);
        }
    }

    @OnClick(R.id.iv_left)
    public void leftClick() {
        // No lower bound. Each press goes back one year and reloads from page 1.
        selectedYear--;
        yearTv.setText(selectedYear + "年");
        reload();
    }

    @OnClick(R.id.iv_right)
    public void rightClick() {
        // For example, in 2024 with selectedYear 2024, pressing right does nothing.
        if (selectedYear < currentYear) {
            selectedYear += 1;
            yearTv.setText(selectedYear + "年");
            reload();
        }
    }
}
