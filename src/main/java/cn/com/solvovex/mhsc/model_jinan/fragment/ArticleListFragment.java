/*
 * Shows a paged list of articles for one category inside a pull-to-refresh list, and opens the
 * tapped article in a detail screen. initData connects the adapter to the shared articles list and
 * requests page 1. Each pull from the end calls loadArticles again, which appends the returned
 * rows to that same list and advances page after every successful response. A short page adds a
 * footer row. An empty first page, a parse error, a failure, or a cancel with nothing loaded swaps
 * the list for the load-fail layout. In the riZhaoNew flavor, rows also carry status and article
 * id, and opening an article marks it read locally and, for a logged-in user, on the server.
 */
package cn.com.solvovex.mhsc.model_jinan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.data.source.ListRequester;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.model_jinan.adapter.ArticleListAdapter2;
import cn.com.solvovex.mhsc.model_jinan.model.ArticleBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.ArticleDetailActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.solvovex.framework.util.DataObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ArticleListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    @BindView(R.id.list_article)
    PullToRefreshListView list_container;
    @BindView(R.id.layout_load_fail)
    RelativeLayout layoutLoadFail;
    /**
     * Backing list handed to the adapter in initData. loadArticles appends to it and
     * onPullDownToRefresh clears it, so it must stay the same instance for the adapter to see the
     * changes.
     */
    private ArrayList<ArticleBean> articles;
    private ArticleListAdapter2 adapter;
    /**
     * Sent with every list request as the category; it is set only through newInstance, before the
     * fragment is shown.
     */
    private String categoryId;
    private String listUrl;
    private String pageSize;
    private ListRequester requestHelper;
    /**
     * Number of the next page to request, starting at 1. onSuccess increments it on every
     * successful response, even when that page came back empty.
     */
    int page = 1;
    private String tag = ArticleListFragment.class.getSimpleName();
    /**
     * Passed to the adapter in initData, so it must be set before initData runs; it stays null
     * when the one-argument newInstance was used.
     */
    private String subCategory;

    /**
     * Requests page number page with pageSize rows from the base URL plus listUrl. Both of those
     * are assigned in initData, so this must not run before it.
     */
    private void loadArticles() {
        requestHelper = ListRequester.getInstance(context);
        String url = BaseApplication.mhssUrl + listUrl;
        requestHelper.requestList(url, categoryId, "" + page, pageSize, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String jsonStr) {
                try {
                    // Incremented before parsing, so after the first response page equals 2. The
                    // empty-result check below relies on this to tell an empty first page from a
                    // later one.
                    page++;
                    setLoadFailVisible(false);
                    DataObject dOList = DataObject.parseJSON(jsonStr);
                    ArrayList<DataObject> rows = dOList.getDataStore("ds_class");
                    if (rows != null && rows.size() > 0) {
                        for (int i = 0; i < rows.size(); i++) {
                            DataObject dO = rows.get(i);
                            String title = dO.getString("title");
                            String url = dO.getString("url");
                            String prefixion = dO.getString("prefixion");
                            String updatetime = dO.getString("updatetime");
                            String uploadfiles = dO.getString("uploadfiles");
                            ArticleBean articleBean = new ArticleBean(prefixion, title, url, updatetime, uploadfiles);
                            // Only this flavor reads status and articleid, and each is copied only
                            // when the row has that key; otherwise the bean keeps its default.
                            if (Flavor.riZhaoNew.match()) {
                                if (dO.containsKey("status")) {
                                    articleBean.setStatus(dO.getString("status"));
                                }
                                if (dO.containsKey("articleid")) {
                                    articleBean.setArticleid(dO.getString("articleid"));
                                }
                            }
                            articles.add(articleBean);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // A page shorter than pageSize is treated as the last one. For example, 13
                        // rows against "20" adds the end-of-list footer, while a full page of 20
                        // adds nothing and the next pull asks for the following page.
                        if (rows.size() < Integer.valueOf(pageSize)) {
                            list_container.getRefreshableView().addFooterView(View.inflate(getActivity(), R.layout.footer_article_list, null));
                        }
                    } else {
                        // Empty rows after the first request (page is now 2) mean there is nothing
                        // at all to show, so the fail layout replaces the list. An empty later
                        // page keeps the rows already shown.
                        if (page == 2) {
                            setLoadFailVisible(true);
                        }
                    }
                } catch (Exception e) {
                    setLoadFailVisible(true);
                    e.printStackTrace();
                }
                {
                    if (list_container != null) {
                        list_container.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancelled request shows the fail layout only when nothing was loaded before;
                // otherwise the earlier rows stay visible.
                if (articles == null || articles.size() <= 0) {
                    setLoadFailVisible(true);
                }
                list_container.onRefreshComplete();
            }

            @Override
            public void onFail(Response response) {
                setLoadFailVisible(true);
                list_container.onRefreshComplete();
            }
        });
    }


    /**
     * With this overload subCategory stays null, and that null is what the adapter receives.
     */
    public static ArticleListFragment newInstance(String categoryId) {

        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setCategoryId(categoryId);

        return fragment;
    }

    public static ArticleListFragment newInstance(String categoryId, String subCategory) {

        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setCategoryId(categoryId);
        fragment.setSubCategory(subCategory);
        return fragment;
    }


    private void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected void initData() {

        articles = new ArrayList<>();
        adapter = new ArticleListAdapter2(articles, context,subCategory);

        list_container.setAdapter(adapter);
        list_container.setOnRefreshListener(this);
        list_container.setOnItemClickListener(this);
        // The mode set here is replaced by PULL_FROM_END below, so only a pull at the end of the
        // list starts a load, through onPullUpToRefresh.
        list_container.setMode(PullToRefreshBase.Mode.BOTH);

        // Both values must be set before loadArticles, which reads them to build the URL and to
        // detect a short final page.
        listUrl = "common/articale/getArticleList";
        pageSize = "20";
        list_container.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadArticles();
    }

    @Override
    protected View createContentView() {
        //UI
        View view = View.inflate(context, R.layout.fragment_articlelist, null);
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);

        return view;
    }

    /**
     * Keeps exactly one of the list and the fail layout visible. Both views come from ButterKnife
     * binding, so this must not run before createContentView.
     */
    public void setLoadFailVisible(boolean show) {
        if (show) {
            list_container.setVisibility(View.GONE);
            layoutLoadFail.setVisibility(View.VISIBLE);
        } else {
            list_container.setVisibility(View.VISIBLE);
            layoutLoadFail.setVisibility(View.GONE);
        }
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, viewRoot);

        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped. The item is read through the parent's adapter rather than from
        // articles, so the position is resolved against what the ListView actually holds, header
        // rows included.
        if (position > 0) {
            ArticleBean bean = (ArticleBean) parent.getAdapter().getItem(position);
            LogHelper.Logger.log(tag, "onItemClick:" + position);

            if (bean != null) {
                LogHelper.Logger.log(tag, "onItemClick:bean:" + bean);
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                String url = bean.getUrl();
                bean.getTitle();
                LogHelper.Logger.log(tag, "onItemClick:url:" + url);
                intent.putExtra("url", url);
                // The detail screen receives the article URL and a single space as its title; the
                // bean's title is not passed.
                intent.putExtra("title", " ");
                if (Flavor.riZhaoNew.match()) {
                    // Marks the article read in memory and records its id in CacheUtils once, then
                    // redraws the list so the read state shows before the detail screen opens.
                    if ("0".equals(bean.getStatus())) {
                        bean.setStatus("1");
                    }
                    if (!CacheUtils.containsArticleId(bean.getArticleid())) {
                        CacheUtils.saveArticleId(bean.getArticleid());
                    }
                    adapter.notifyDataSetChanged();
                    // 调用保存消息已阅读接口
                    if (UserManager.getInstance().isLogin()) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("articleid", bean.getArticleid());
                        params.put("sfzhm", UserManager.getInstance().getIdcard());
                        BusinessRequests.saveNewsRead((BaseActivity) getActivity(), false, params, new SimpleDealListener() {
                            @Override
                            public void onSuccess(String jsonStr) {
                            }

                            @Override
                            public void onError(String jsonStr) {
                            }
                        });
                    }
                }

                startActivity(intent);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarts from page 1 with an empty list. The list is cleared before the request, so rows
        // disappear until the new page arrives.
        articles.clear();
        page = 1;
        loadArticles();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Nothing is reset here: page already points past the last successful load, so this
        // fetches the next pageSize rows.
        LogHelper.Logger.log(tag, "onpullup::page::" + page);
        loadArticles();
    }

}
