/*
 * Base activity for a paged list screen. It wires the toolbar, a RecyclerView with an adapter from
 * the subclass, pull-to-refresh and load-more, and tracks the page through several mirrored page
 * fields. onCreate and onRefresh reset the page to 1 and call loadData; the subclass fetches that
 * page and reports back through onPageLoaded or showError, or one of their aliases. onPageLoaded
 * replaces or appends rows depending on the requested page, ends load-more when a page is short,
 * and advances every page field by one.
 */
package cn.com.solvovex.mhsc.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 列表界面的基类：标题栏、下拉刷新、分页加载。
 * <p>
 * 子类给出列表的 adapter（createAdapter）并在 loadData 中按 pageIndex / pageSize 请求一页数据，
 * 成功时把这一页交给 onPageLoaded（showItems 等同名方法），失败时交给 showError（onLoadError 等）。
 * 第 1 页替换列表，之后的页接在后面；一页不足 pageSize 条即视为没有更多。默认分页，
 * 覆写 isPagingEnabled（或 isLoadMoreEnabled、isPageEnabled）返回 false 则一次取全部。
 * <p>
 * 布局（getLayoutId，默认 activity_base_list）须有 refresh_layout（SwipeRefreshLayout）和
 * rv_list（RecyclerView），可有 label_toolbar_center 和 iv_back。
 * <p>
 * 同一钩子有几个名字（子类覆写其一即可）：标题 getTitleText / getToolbarTitle / getPageTitle /
 * getTitleString（默认取 intent 的 "title"）；加载 loadData / loadList / loadHospitals / loadBankList；
 * adapter createAdapter / createListAdapter。
 */
public abstract class BaseListActivity<T> extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /** 本界面，几个名字指向同一个对象 */
    protected BaseActivity activity;
    /**
     * These are set to this at the start of onCreate, before setContentView and initView, so any
     * alias can be used from initView on.
     */
    protected BaseActivity mContext;
    protected BaseActivity activityContext;
    protected BaseActivity logTag;

    /** 列表的 adapter，几个名字指向同一个对象 */
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Set from createAdapter in initView; null before that.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> listAdapter;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;

    /** 要请求的页号（从 1 起），几个名字的值相同；子类可把其中任一个改回 1 后重新加载 */
    protected int pageIndex = 1;
    /**
     * setPage writes all the aliases together. A subclass that changes one alias makes
     * requestedPage return that value; for example, setting page = 1 while lastPage is 3 makes the
     * next result replace the list.
     */
    protected int page = 1;
    protected int pageNo = 1;
    protected int currentPage = 1;
    protected int mPage = 1;
    /**
     * Another page-number alias, written by setPage and checked last by requestedPage.
     */
    protected int idCardView = 1;

    /** 每页条数，几个名字的值相同 */
    protected int pageSize = 10;
    /**
     * onPageLoaded compares a page's row count with pageSize only.
     */
    protected int mPageSize = 10;
    protected int pageCount = 10;

    /** 上次写入各页号字段的值 */
    private int lastPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mContext = this;
        activityContext = this;
        logTag = this;
        // The layout must be set before ButterKnife.bind and initView, since both look up views in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        // setPage(1) runs after initView, so any page field a subclass sets during initView is
        // overwritten before the first load.
        setPage(1);
        loadData();
    }

    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    /** 设置标题栏和列表；子类覆写时先调 super.initView()，onCreate 随后加载第 1 页 */
    protected void initView() {
        // These views are optional: a layout without label_toolbar_center or iv_back skips the
        // title or the back button.
        TextView titleView = (TextView) findViewById(R.id.label_toolbar_center);
        String title = getTitleText();
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        View backView = findViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // A subclass must return an adapter from createAdapter or createListAdapter. With the
        // default null, setOnItemClickListener below throws NullPointerException.
        adapter = createAdapter();
        listAdapter = adapter;
        mAdapter = adapter;
        adapter.setOnItemClickListener(this);
        View emptyView = createEmptyView();
        if (emptyView != null) {
            adapter.setEmptyView(emptyView);
        }

        // rv_list and refresh_layout are required, because unlike the title views they are used
        // without a null check.
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Load-more is wired only when all three paging hooks return true. If any one returns
        // false, onPageLoaded neither advances the page nor ends load-more, and every result
        // replaces the list unless a subclass changes a page field.
        if (isPagingEnabled() && isLoadMoreEnabled() && isPageEnabled()) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
    }

    // ---- 子类的钩子 ----

    protected BaseQuickAdapter<T, BaseViewHolder> createAdapter() {
        // createAdapter calls createListAdapter by default, so overriding either one supplies the
        // adapter.
        return createListAdapter();
    }

    protected BaseQuickAdapter<T, BaseViewHolder> createListAdapter() {
        return null;
    }

    /** 请求第 pageIndex 页 */
    protected void loadData() {
        // The load hooks form one chain, loadData to loadList to loadHospitals to loadBankList.
        // The last is empty, so a subclass must override one of them to request the page held in
        // the page fields.
        loadList();
    }

    protected void loadList() {
        loadHospitals();
    }

    protected void loadHospitals() {
        loadBankList();
    }

    protected void loadBankList() {
    }

    /**
     * The title hooks chain the same way and end at the intent extra "title". When that is null,
     * initView leaves the toolbar text unchanged.
     */
    protected String getTitleText() {
        return getToolbarTitle();
    }

    protected String getToolbarTitle() {
        return getPageTitle();
    }

    protected String getPageTitle() {
        return getTitleString();
    }

    protected String getTitleString() {
        return getIntent().getStringExtra("title");
    }

    protected boolean isPagingEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isPageEnabled() {
        return true;
    }

    /** 列表为空时显示的视图，null 为不显示 */
    protected View createEmptyView() {
        return null;
    }

    // ---- 刷新与加载更多 ----

    /** 从第 1 页重新加载 */
    @Override
    public void onRefresh() {
        // All page fields are reset to 1 before loading, so the result replaces the list instead
        // of being appended.
        setPage(1);
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The previous onPageLoaded already advanced the page fields, so this asks for the next
        // page. After a failure the fields are unchanged and the same page is retried.
        loadData();
    }

    /**
     * 一页数据到达：第 1 页替换列表，其后接在列表后面。null 视为空页。
     */
    protected void onPageLoaded(List<? extends T> list) {
        // The page is read before anything changes, because setPage below overwrites the fields it
        // inspects.
        int requested = requestedPage();
        // The page is copied, so later changes to the caller's list don't reach the adapter; null
        // becomes an empty page.
        List<T> rows = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        refreshLayout.setRefreshing(false);
        // Page 1 or lower replaces the whole list; later pages are appended.
        if (requested <= 1) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        if (isPagingEnabled() && isLoadMoreEnabled() && isPageEnabled()) {
            // A short page ends load-more. With pageSize 10, a page of 10 rows means more may
            // follow, while 7 rows or 0 rows stop it. A last page of exactly 10 rows leads to one
            // more request, which returns 0 rows.
            if (rows.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // For example, after page 2 arrives, every page field becomes 3 for the next
            // load-more.
            setPage(requested + 1);
        }
    }

    /**
     * These aliases all run onPageLoaded, so a subclass may report a page through any of them.
     */
    protected void showItems(List<? extends T> list) {
        onPageLoaded(list);
    }

    protected void onDataLoaded(List<? extends T> list) {
        onPageLoaded(list);
    }

    protected void showList(List<? extends T> list) {
        onPageLoaded(list);
    }

    protected void showData(List<? extends T> list) {
        onPageLoaded(list);
    }

    protected void handleLoadResult(List<? extends T> list) {
        onPageLoaded(list);
    }

    protected void showLoadData(List<? extends T> list) {
        onPageLoaded(list);
    }

    protected void setListData(List<? extends T> list) {
        onPageLoaded(list);
    }

    protected void onLoadSuccess(List<? extends T> list) {
        onPageLoaded(list);
    }

    protected void setData(List<? extends T> list) {
        onPageLoaded(list);
    }

    /**
     * 加载失败：第 1 页时提示错误，加载更多时列表底部显示失败（页号不变，可重试）。
     */
    protected void showError(String message) {
        // The refresh spinner stops in both cases. The page fields are not touched, so a retry
        // asks for the same page again.
        refreshLayout.setRefreshing(false);
        if (requestedPage() <= 1) {
            // A failed first page is shown as a dialog; a failed later page marks the load-more
            // footer as failed.
            dialogAlert(message);
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * These aliases all run showError.
     */
    protected void onLoadFailed(String message) {
        showError(message);
    }

    protected void onLoadError(String message) {
        showError(message);
    }

    protected void handleLoadError(String message) {
        showError(message);
    }

    protected void showLoadError(String message) {
        showError(message);
    }

    /** 子类改过的页号字段优先，否则为上次写入的页号 */
    private int requestedPage() {
        // The fields are checked in this order, and the first one that differs from lastPage wins;
        // with lastPage 3, pageIndex 3, page 1 and pageNo 5 the result is 1. If none differ,
        // lastPage is returned.
        for (int value : new int[]{pageIndex, page, pageNo, currentPage, mPage, idCardView}) {
            if (value != lastPage) {
                return value;
            }
        }
        return lastPage;
    }

    private void setPage(int value) {
        // lastPage records the value so that requestedPage can detect a field a subclass changes
        // later.
        lastPage = value;
        pageIndex = value;
        page = value;
        pageNo = value;
        currentPage = value;
        mPage = value;
        idCardView = value;
    }
}
