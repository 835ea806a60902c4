/*
 * Shows a paged list of articles for the menu and title passed in the intent, with
 * pull-to-refresh, load-more on scroll, and a tap opening the article in a web page screen.
 * onCreate reads the extras, builds the views in initView and fetches page 1. onRefresh resets the
 * page counter to 1, and onLoadMoreRequested raises it by one, before each calls loadArticles. The
 * response handler reads that same counter to decide whether to replace or append the rows. A
 * failed load-more rolls the counter back, so the next attempt asks for the same page again.
 */
package cn.com.solvovex.mhsc.models_binzhou.new_articles.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.web.WebActivity;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.adapter.ArticleListAdapter;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.bean.ArticleList;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewArticleListActivity extends BaseActivity
        implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.label_toolbar_center)
    TextView tv_title;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ArticleListAdapter articleAdapter;

    private String menu;
    private String title;
    /**
     * One-based page number sent to the server; only onRefresh, onLoadMoreRequested and the error
     * handler change it.
     */
    private int page = 1;

    private void initView(){
        tv_title.setText(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted rather than called directly, so the refresh spinner turns on once the layout is
        // ready; it covers the first load that onCreate starts, and the response handler turns it
        // off.
        swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
            });

        articleAdapter = new ArticleListAdapter(R.layout.item_articles_binzhou, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(articleAdapter);
        articleAdapter.setOnLoadMoreListener(this, recyclerView);
        articleAdapter.setEnableLoadMore(true);
        // Turns load-more off when the rows do not fill the screen, so a short first page does not
        // immediately ask for page 2.
        articleAdapter.disableLoadMoreIfNotFullPage();
        articleAdapter.setOnItemClickListener(this);
    }

    private void loadArticles(){
        HashMap<String, String> params = new HashMap<>();
        params.put("menu", menu);
        params.put("page", String.valueOf(page));
        // The page size of 20 must match the size check in the success handler, which uses it to
        // detect the last page.
        params.put("count", String.valueOf(20));
        BusinessRequests.queryArticleList(this, params, false, new SimpleDealListener() {
                @Override
                public void onSuccess(String response) {
                    // The empty layout is set only once a response arrives, so it is not shown
                    // while the first request is still pending.
                    articleAdapter.setEmptyView(View.inflate(NewArticleListActivity.this, R.layout.layout_empty, null));
                    // 隐藏刷新
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    ArticleList articleList = JsonUtils.fromJson(response, ArticleList.class);
                    if(articleList != null) {
                        List<ArticleList.Article> articlelist = articleList.getArticlelist();
                        if (articlelist != null) {
                            // Page 1 (the first load or a refresh) replaces every row; any later
                            // page is appended.
                            if (page == 1) {
                                articleAdapter.setNewData(articlelist);
                            } else {
                                articleAdapter.addData(articlelist);
                            }
                            // A full page of 20 means more may follow, so the footer resets for
                            // the next request; a page of, say, 7 marks the end. A null body or
                            // list leaves the footer state as it was.
                            if (articlelist.size() < 20) {
                                articleAdapter.loadMoreEnd();
                            } else {
                                articleAdapter.loadMoreComplete();
                            }
                        }
                    }
                    // Load-more is switched on again here because onRefresh turned it off.
                    articleAdapter.setEnableLoadMore(true);
                }

                @Override
                public void onError(String msg) {
                    dialogAlert(msg);
                    // If the spinner is showing, the failure belongs to a refresh or the first
                    // load, so only the spinner is hidden. Otherwise a load-more failed: page 3
                    // failing drops the counter back to 2, and the next scroll asks for page 3
                    // again.
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }else{
                        page--;
                        articleAdapter.loadMoreFail();
                    }
                    articleAdapter.setEnableLoadMore(true);
                }
            });
    }

    /**
     * Puts the two extras that onCreate reads back as menu and title.
     */
    public static void start(Context context, String menu, String title){
        Intent intent = new Intent(context,NewArticleListActivity.class);
        intent.putExtra("menu", menu);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_article_layout);
        ButterKnife.bind(this);
        menu = getIntent().getStringExtra("menu");
        title = getIntent().getStringExtra("title");
        initView();
        loadArticles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArticleList.Article item = articleAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadArticles();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until the response handler re-enables it, so scrolling cannot raise
        // the page counter while page 1 is being fetched.
        page = 1;
        loadArticles();
        articleAdapter.setEnableLoadMore(false);
    }

}
