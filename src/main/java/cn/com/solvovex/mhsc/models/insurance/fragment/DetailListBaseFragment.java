/*
 * Base for a paged list of insurance detail records filtered by year. Subclasses supply the
 * response and item classes and send the request. This class tracks pages, parses results into a
 * list it shares with the adapter, and drives the state and elastic layouts. initData calls
 * reload, which resets to page 1 and calls loadData, and load-more from the elastic layout calls
 * loadData again for the next page. The year arrows change selectedYear and reload, and a serial
 * number taken at each request lets late responses from an earlier reload be dropped. An optional
 * bottom bar slides away when the list scrolls down and comes back when it scrolls up.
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
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.insurance.activity.FeeDetailActivity;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailDataBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailItemBase;
import cn.com.solvovex.mhsc.models.insurance.item.detail.DetailResponseBean;
import cn.com.solvovex.mhsc.models.insurance.item.detail.FeeDetail;
import cn.com.solvovex.mhsc.models.insurance.item.detail.employeeretirement.PaySummaryItem;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class DetailListBaseFragment<D extends DetailResponseBean<ITEM>, ITEM extends DetailDataBase, I extends DetailItemBase<ITEM>>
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
     * Built in initView over the same items list, so loadData only changes items and then notifies
     * the adapter.
     */
    private SimpleAdapter adapter;
    /**
     * 1-based number of the next page to request. It goes up only after a response with a non-null
     * list.
     */
    private int pageIndex = 1;
    /**
     * Increased by reload. Each callback compares it with the value captured at request time and
     * ignores its response if they differ.
     */
    private int requestSerial = 0;
    /**
     * Read once, when the fragment object is created.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Set again in initView to the smaller of currentYear and maxYear, so a setMaxYear call only
     * affects the starting year if it comes before initView.
     */
    public int selectedYear = currentYear;
    private int maxYear = currentYear;
    /**
     * Lower bound for the left arrow, applied only when isYearSwitchable returns true.
     */
    private int minYear = 1990;
    private List<I> items = new ArrayList<>();
    protected String personalTotal;

    private void loadData() {
        final int serial = requestSerial;
        // For example, selectedYear 2020 requests page pageIndex of 24 rows from "202001" to
        // "202012".
        requestPage(pageIndex, 24, selectedYear + "01", selectedYear + "12", new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                if (serial != requestSerial) {
                    return;
                }
                elasticLayout.finishRefresh();
                // When the first page fails, a full error view with retry replaces the list and
                // load-more is turned off. Later pages keep the rows already shown and only toast.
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
                if (serial != requestSerial) {
                    return;
                }
                elasticLayout.finishRefresh();
                try {
                    D body = JsonUtils.fromJson(responseBody, getResponseClass());
                    List<ITEM> data = body.getList();
                    String tips = body.getTips();
                    // A missing list is treated as an error, using the server's tips if present.
                    // pageIndex is not advanced, so the next load-more asks for the same page.
                    if (data == null) {
                        if (StringUtils.isEmpty(tips)) {
                            onError("数据有误");
                        } else {
                            onError(tips);
                        }
                    } else {
                        List<I> newItems = SimpleRvItem.fromBeans(data, getItemClass());
                        if (pageIndex == 1) {
                            // Page 1 replaces the rows, which discards the previous year's data
                            // after reload. Later pages append.
                            items.clear();
                        }
                        items.addAll(newItems);
                        if (items.isEmpty()) {
                            if (StringUtils.isEmpty(tips)) {
                                if(Flavor.zaoZhuang.match()){
                                    stateLayout.showEmpty("暂无记录");
                                }else {
                                    stateLayout.showEmpty();
                                }
                            } else {
                                // An empty result that carries tips is shown through onError, so
                                // on page 1 it appears as an error with retry instead of the empty
                                // view.
                                onError(tips);
                            }
                        } else {
                            stateLayout.showContent();
                        }

                        // A short page means there is nothing more to load
                        if (newItems.size() < 24) {
                            // For example, 24 new rows set mode 2 and allow another load-more,
                            // while 23 or 0 rows set mode 0.
                            elasticLayout.setRefreshMode(0);
                        } else {
                            elasticLayout.setRefreshMode(2);
                        }

                        pageIndex++;
                    }

                    // Pay summary items also display the personal total
                    if (items != null && !items.isEmpty() && (items.get(0) instanceof PaySummaryItem || items.get(0) instanceof cn.com.solvovex.mhsc.models.insurance.item.detail.employeemedical.PaySummaryItem)) {
                        for (DetailItemBase item : items) {
                            item.setPersonalTotal(personalTotal);
                        }
                    }

                    // Runs whether or not the list was null, so the view always matches items
                    // after a response.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any exception from parsing, conversion or the view updates above ends up
                    // here, and is split into the page-1 error view or a toast the same way as
                    // other errors.
                    onError("数据错误");
                }
            }
        });
    }

    /**
     * Fetches the next page without changing the serial or clearing rows, so responses from
     * earlier pages are still accepted.
     */
    private void refresh() {
        loadData();
    }

    /**
     * The serial is raised first, so any response still in flight for the old year or page is
     * ignored.
     */
    private void reload() {
        requestSerial++;
        pageIndex = 1;
        stateLayout.showLoading();
        loadData();
    }

    private void hideBottomLayout() {
        // Moves the bar down by its own height, which places it just out of view at the bottom.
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
        // The first response uses adapter, which is created in initView.
        reload();
    }

    protected abstract Class<I> getItemClass();

    protected abstract Class<D> getResponseClass();

    /**
     * startDate and endDate arrive as year followed by a two-digit month. The listener's onSuccess
     * or onError must be called for the list to leave its loading state.
     */
    protected abstract void requestPage(int pageIndex, int pageSize, String startDate, String endDate, ResponseDealer.DealResponseListener listener);

    @Override
    protected void initView(View view) {
        // For example, with maxYear set to 2020 in 2024, the list opens on 2020. minYear is not
        // applied here.
        selectedYear = Math.min(currentYear, maxYear);
        yearTv.setText(selectedYear + "年");

        adapter = new SimpleAdapter(items);
        adapter.setItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        // Load-more stays off until a full first page arrives. Pull-to-refresh, in onRefresh
        // below, does nothing.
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
           // When the bar cannot hide, it stays visible and no scroll listeners are added.
           if (supportsBottomHide()){
               rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                   @Override
                   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                       super.onScrollStateChanged(recyclerView, newState);
                   }

                   @Override
                   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                       // Scrolling down by more than 2dp hides the bar, and scrolling up by more
                       // than 2dp shows it. The translation checks skip the animation when the bar
                       // is already fully hidden or fully shown.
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
                       // Applies the same 2dp rule to the elastic layout's pull. The third branch
                       // also shows the bar when to is positive and dy would bring it to zero or
                       // below.
                       if (dy > DialogUtils.dp2px(2) && to >= 0 && bottomLayout.getTranslationY() < bottomLayout.getHeight()) {
                           hideBottomLayout();
                       } else if (dy < -DialogUtils.dp2px(2) && to <= 0 && bottomLayout.getTranslationY() > 0) {
                           showBottomLayout();
                       } else if (to > 0 && dy + to <= 0 && bottomLayout.getTranslationY() > 0) {
                           showBottomLayout();
                       }
                   }
               });
           }

        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When false, the arrows ignore minYear and maxYear.
     */
    protected boolean isYearSwitchable() {
        return true;
    }

    protected boolean hasBottomBar() {
        return false;
    }

    /**
     * In the zaoZhuang flavor the bottom bar stays fixed. Every other flavor lets it hide on
     * scroll.
     */
    protected boolean supportsBottomHide(){
        switch (Flavor.current()) {
            case zaoZhuang:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onItemCLick(I item, int position) {
        // The whole detail list is passed to FeeDetailActivity, and the amount of its first entry
        // is sent as "money".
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

    /**
     * Returns this so calls can be chained before the fragment is shown.
     */
    public DetailListBaseFragment<D, ITEM, I> setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        return this;
    }

    public DetailListBaseFragment<D, ITEM, I> setMinYear(int minYear) {
        this.minYear = minYear;
        return this;
    }

    public DetailListBaseFragment setPersonalTotal(String personalTotal) {
        this.personalTotal = personalTotal;
        return this;
    }

    @OnClick(R.id.iv_left)
    public void leftClick() {
        // For example, with selectedYear 1990 and minYear 1990 nothing happens. Each change of
        // year reloads from page 1.
        if(isYearSwitchable()) {
            if (selectedYear > minYear) {
                selectedYear--;
                yearTv.setText(selectedYear + "年");
                reload();
            }
        }else {
            selectedYear--;
            yearTv.setText(selectedYear + "年");
            reload();
        }
    }

    @OnClick(R.id.iv_right)
    public void rightClick() {

        if(isYearSwitchable()) {
            // Stops at maxYear. When years are not switchable, there is no upper bound.
            if (selectedYear < maxYear) {
                selectedYear++;
                yearTv.setText(selectedYear + "年");
                reload();
            }
        }else {
            selectedYear++;
            yearTv.setText(selectedYear + "年");
            reload();
        }
    }
}
