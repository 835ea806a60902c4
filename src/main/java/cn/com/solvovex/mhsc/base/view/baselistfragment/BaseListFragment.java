/*
 * Generic paged list screen that also filters by year. Subclasses supply the request call and the
 * classes for the response and its items. refresh resets paging to page 1, and loadMore continues
 * from the current page. Both go through loadPage, which parses the reply, wraps each bean as an
 * adapter item and appends it to the shared item list. loadPage then switches the state view and
 * sets the allowed pull directions from how full the page was. A load token makes only the newest
 * request's reply touch the views. An optional bottom bar slides out of view on downward scrolls
 * and back on upward scrolls.
 */
package cn.com.solvovex.mhsc.base.view.baselistfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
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
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BaseListFragment<D extends ListResponseBean<ITEM>, ITEM extends JsonUtils, I extends ListItemBase<ITEM>>
        extends AbstractFragment implements ItemClickListener<I> {

    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.tv_year)
    TextView yearTv;
    @BindView(R.id.layout_bottom)
    LinearLayout bottomLayout;

    /**
     * Next page to request. refresh sets it to 1, and it advances only after a page parses with a
     * non-null list.
     */
    private int page = 1;
    /**
     * Replaced once in initViews by getPageSize, so subclasses override that method rather than
     * this field.
     */
    private int pageSize = 10;
    /**
     * Fixed when the fragment is created, and rightClick never moves year past it.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private int year = currentYear;
    /**
     * The same list instance is given to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private List<I> items = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Identifies the latest request. Responses from older requests are ignored.
     */
    private int loadToken = 0;

    /**
     * 是否启用下拉刷新功能
     */
    protected boolean isPullDownEnabled(){
        return false;
    }

    /**
     * 是否启用上拉加载更多功能
     */
    protected boolean isPullUpEnabled(){
        return false;
    }

    /**
     * 是否显示底部栏，显示时随列表滚动隐藏或显示
     */
    protected boolean isBottomBarEnabled(){
        return false;
    }

    /**
     * 单页数据个数
     */
    protected int getPageSize(){
        return 10;
    }

    /**
     * 获取适配器内部项类对应的Class
     */
    protected abstract Class<I> getItemClass();

    /**
     * 获取网络返回的实体类中解析列表项所需Class
     */
    protected abstract Class<D> getResponseClass();

    /**
     * 发送网络请求的方法
     * @param page 页码
     * @param pageSize 单页数据个数
     * @param year 年份
     */
    protected abstract void requestData(int page, int pageSize, int year,
                                        ResponseDealer.DealResponseListener listener);

    /**
     * When true, leftClick stops at getStartYear. Otherwise the year can be stepped back without
     * limit.
     */
    protected boolean isYearLimited(){
        return false;
    }

    protected int getStartYear(){
        return 2017;
    }

    // 0：不可刷新，1：仅下拉刷新，2：仅上拉加载，3：两者皆可
    private int getRefreshMode(){
        // Worked values: pull-down only gives 1, pull-up only gives 2, both give 3, and neither
        // gives 0.
        return (isPullDownEnabled() && isPullUpEnabled()) ? 3
                : (isPullDownEnabled() || isPullUpEnabled()) ? (isPullUpEnabled()
                ? 2 : 1)
                : 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void lazyLoad() {
        refresh();
    }

    @Override
    protected void initViews(View v) {
        yearTv.setText(year + "年");

        pageSize = getPageSize();
        adapter = new SimpleAdapter(items);
        adapter.setOnItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        // Pulling starts disabled, and loadPage enables the allowed directions once a page
        // arrives.
        elasticLayout.setRefreshMode(0);

        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        if (isBottomBarEnabled()){
            bottomLayout.setVisibility(View.VISIBLE);
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The 2dp threshold ignores tiny scrolls. The translation checks skip hiding a
                    // bar that is already fully hidden and showing one that is already in place.
                    if (dy > DialogUtils.dp2px(2) &&
                            bottomLayout.getTranslationY() < bottomLayout.getHeight()) {
                        hideBottomBar();
                    } else if (dy < -DialogUtils.dp2px(2) && bottomLayout.getTranslationY() > 0) {
                        showBottomBar();
                    }
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            elasticLayout.setOnScrollListener(new ElasticLayout.ScrollListener() {
                @Override
                public void onScroll(int imptFlag, int dy, int dx, int scrollY) {
                    if (dy > DialogUtils.dp2px(2) && scrollY >= 0 &&
                            bottomLayout.getTranslationY() < bottomLayout.getHeight()) {
                        hideBottomBar();
                    } else if (dy < -DialogUtils.dp2px(2) && scrollY <= 0 &&
                            bottomLayout.getTranslationY() > 0) {
                        showBottomBar();
                    } else if (scrollY > 0 && dy + scrollY <= 0 && bottomLayout.getTranslationY() > 0) {
                        showBottomBar();
                    }
                }
            });
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void hideBottomBar(){
        bottomLayout.animate().translationY(bottomLayout.getHeight()).setDuration(300)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    private void showBottomBar(){
        bottomLayout.animate().translationY(0).setDuration(300)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    private void loadPage() {
        // Each request takes a new token. Replies from earlier requests see a different value and
        // return without touching any view.
        final int token = ++loadToken;
        requestData(page, pageSize, year, new SimpleDealListener() {
            @Override
            public void onSuccess(String r) {
                if (token != loadToken) {
                    return;
                }
                elasticLayout.finishRefresh();
                try {
                    D response = JsonUtils.fromJson(r, getResponseClass());
                    List<ITEM> list = response.getList();
                    if(list != null){
                        List<I> newData = SimpleRvItem.fromBeans(list,getItemClass());
                        // Only page 1 clears the list, so a refresh replaces the content while
                        // loadMore appends.
                        if(page == 1){
                            items.clear();
                        }
                        items.addAll(newData);

                        if(items.isEmpty()){
                            stateLayout.showEmpty();
                        }else{
                            stateLayout.showContent();
                        }

                        // A short page means there is no more data, so only pull-down stays
                        // available. For example, with pageSize 10 and 7 items returned, the mode
                        // becomes 1 if pull-down is enabled and 0 otherwise.
                        if(newData.size() < pageSize){
                            elasticLayout.setRefreshMode(isPullDownEnabled() ? 1 : 0);
                        }else{
                            elasticLayout.setRefreshMode(getRefreshMode());
                        }
                        page++;
                    }else{
                        // A null list is treated as an error with page unchanged, and the adapter
                        // is still notified.
                        onError("数据有误");
                    }

                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                    onError("数据错误");
                }
            }

            @Override
            public void onError(String e) {
                if (token != loadToken) {
                    return;
                }
                elasticLayout.finishRefresh();
                // A failure on page 1 disables pulling and shows the error view with a retry. A
                // later page only shows a toast, keeping the list and leaving page unchanged so
                // the next loadMore requests it again.
                if (page == 1) {
                    elasticLayout.setRefreshMode(0);
                    stateLayout.showError(e, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                } else {
                    ToastUtils.showToast(context, e);
                }
            }
        });
    }

    private void loadMore() {
        // Does not reset page, so it requests the page after the last one that loaded.
        loadPage();
    }

    private void refresh() {
        // Items are not cleared here. The old rows stay in the list until page 1's reply arrives
        // and clears them.
        page = 1;
        stateLayout.showLoading();
        loadPage();
    }

    @OnClick(R.id.img_btn_pre)
    public void leftClick(){
        // For example, with the limit on, start year 2017 and year 2017, nothing changes. Without
        // the limit, each click goes back one year and reloads page 1.
        if (!isYearLimited() || year > getStartYear()) {
            year--;
            yearTv.setText(year + "年");
            refresh();
        }
    }

    @OnClick(R.id.img_btn_next)
    public void rightClick(){
        // Stops at the year captured when the fragment was created.
        if (year < currentYear ) {
            year++;
            yearTv.setText(year + "年");
            refresh();
        }
    }
}
