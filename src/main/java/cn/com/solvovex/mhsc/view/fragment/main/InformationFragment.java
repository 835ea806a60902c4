/*
 * A tab of article categories shown as a four-column grid, with a list of the articles in the
 * chosen category below it. initView wires the views and calls loadClasses. That sorts and selects
 * a category, then calls loadArticles, which fills the article list. In the binZhou flavor,
 * articles come page by page from BusinessRequests into articleListAdapter. In the other flavor,
 * they come from ClassInfoLoader into the shared articles list behind articleAdapter. Category
 * clicks, search, refresh and load-more all reset or advance the shared page counter before
 * calling loadArticles again. showState switches between the lists and the "no data" tips.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.navigation.ClassInfoLoader;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.model_jinan.model.ArticleBean;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.adapter.ArticleListAdapter;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.bean.ArticleList;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.ArticleDetailActivity;
import cn.com.solvovex.mhsc.view.adapter.ArticleAdapter;
import cn.com.solvovex.mhsc.view.adapter.ArticleClassAdapter;
import cn.com.solvovex.mhsc.view.bean.ArticleClassBean;
import cn.com.solvovex.mhsc.view.bean.ArticleClassListBean;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment extends BaseFragment implements View.OnClickListener, ArticleClassAdapter.OnClassItemClickListener, TextWatcher,
        TextView.OnEditorActionListener, ElasticLayout.RefreshListener, ArticleAdapter.OnArticleItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * classAdapter is built over this same classList object in initView. So any add, sort, clear
     * or selection change on the list only shows after notifyDataSetChanged.
     */
    private ArticleClassAdapter classAdapter;
    private List<ArticleClassBean> classList;
    @BindView(R.id.ll_clss_data)
    LinearLayout llClssData;
    @BindView(R.id.tv_nodata_class)
    TextView tvNodataClass;
    @BindView(R.id.rv_show_segment)
    RecyclerView rvShowSegment;
    private ArticleAdapter articleAdapter;
    /**
     * Backing list of articleAdapter, filled only by the non-binZhou branch of loadArticles.
     * Clicks index into it directly, so it must stay in step with the adapter.
     */
    private List<ArticleBean> articles;
    /**
     * classId and menu identify the selected category. An empty classId makes loadClasses select
     * the first category instead of restoring a previous choice.
     */
    private String classId = "";
    private String menu = "";
    @BindView(R.id.rv_articles)
    RecyclerView rvArticles;
    @BindView(R.id.tv_nodata_article)
    TextView tvNodataArticle;
    @BindView(R.id.el_refresh)
    ElasticLayout elRefresh;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.rl_segment)
    RelativeLayout rlSegment;
    @BindView(R.id.iv_msg)
    ImageView msgIv;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.iv_search_icon)
    ImageView ivSearchIcon;

    /**
     * Created only for the binZhou flavor. It then replaces articleAdapter on rvArticles.
     */
    private ArticleListAdapter articleListAdapter;
    private ClassInfoLoader articleApi;
    /**
     * page is 1-based and shared by every load path. pageSize is set to 8 in initView and is both
     * the requested count and the "full page" test.
     */
    private int page;
    private int pageSize;


    /**
     * Fetches the category list, appends it to classList, sorts it and selects one entry, then
     * starts the first article load for that entry. Each failure, cancel or empty result ends in
     * showState(false, …), which hides both lists and shows the tip.
     */
    private void loadClasses() {
        // The parent category id passed to the loader differs by flavor: "00" for binZhou, "0"
        // otherwise.
        String parentClassId = Flavor.binZhou.match() ? "00" : "0";
        articleApi.load(parentClassId, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                showState(false, "服务异常", false, "");

            }


            @Override
            public void onSuccess(Response response, String dataStr) {
                ArticleClassListBean ds = new Gson().fromJson(dataStr, ArticleClassListBean.class);
                if (ds != null) {
                    List<ArticleClassBean> ds_class = ds.getDs_class();
                    if (ds_class != null) {
                        // Appends without clearing, so a caller that reloads must clear classList
                        // first, as the iv_refresh click does.
                        for (ArticleClassBean d : ds_class) {
                            classList.add(d);
                        }

                        // Sorted by descending xh before any selection is made, so index 0 in the
                        // else-branch below is the highest-xh category.
                        Collections.sort(classList, new ArticleClassComparator());
                        if (classList.size() > 0) {
                            if (!StringUtils.isEmpty(classId)) {  //已有选中的分类时恢复其选中状态
                                for (int i = 0; i < classList.size(); i++) {
                                    if (classId.equals(classList.get(i).getClassid())) {
                                        classList.get(i).setSelected(true);
                                    }
                                    // binZhou also restores the selection by menu. Both matches
                                    // only set flags, so more than one entry can end up selected.
                                    if (Flavor.binZhou.match()) {
                                        if (menu.equals(classList.get(i).getMenu())) {
                                            classList.get(i).setSelected(true);
                                        }
                                    }
                                }
                                page = 1;
                                articles.clear();
                                loadArticles(true);
                            } else {
                                // With nothing chosen yet, the first category after sorting
                                // becomes current. Its classId (and menu for binZhou) drives the
                                // article load.
                                classList.get(0).setSelected(true);
                                classId = classList.get(0).getClassid();
                                if (Flavor.binZhou.match()) {
                                    menu = classList.get(0).getMenu();
                                }
                                page = 1;
                                articles.clear();
                                loadArticles(true);
                            }
                        } else {
                            showState(false, "暂无数据", false, "");
                        }
                        classAdapter.notifyDataSetChanged();
                        // Eight is the number of categories the adapter was told to show at first
                        // (two rows of the four-column grid). The expand arrow appears only when
                        // there are more.
                        if (classList.size() > 8) {
                            ivDown.setVisibility(View.VISIBLE);
                        } else {
                            ivDown.setVisibility(View.GONE);
                        }
                        showState(true, "", false, "加载中..");

                    } else {
                        showState(false, "暂无数据", false, "");
                    }
                } else {
                    showState(false, "暂无数据", false, "");
                }
            }

            @Override
            public void onCancel() {
                showState(false, "加载已取消", false, "");
            }
        });
    }

    /**
     * Orders by descending xh. For xh 5 and xh 3, compare returns 3 - 5 = -2, so the xh-5 category
     * comes first.
     */
    private class ArticleClassComparator implements Comparator<ArticleClassBean> {
        @Override
        public int compare(ArticleClassBean lhs, ArticleClassBean rhs) {

            return rhs.getXh() - lhs.getXh();
        }
    }

    public static InformationFragment newInstance() {
        InformationFragment fragment = new InformationFragment();
        return fragment;
    }

    /**
     * Animates the arrow from its current rotation to desRotation over 200 ms. Starting from the
     * current angle keeps a quick second tap from jumping.
     */
    private void rotateArrow(ImageView arrow, float desRotation) {

        ValueAnimator animator = ValueAnimator.ofFloat(arrow.getRotation(), desRotation);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                arrow.setRotation(animatedValue);
            }
        });
        animator.start();
    }

    /**
     * With ifSuccess false, the category area and the whole article area are hidden, and tip is
     * shown in tvNodataClass. With ifSuccess true, the categories are shown, and ifArticle picks
     * between the article list and articleTip in tvNodataArticle.
     */
    private void showState(boolean ifSuccess, String tip, boolean ifArticle, String articleTip) {
        if (ifSuccess) {
            tvNodataClass.setVisibility(View.GONE);
            llClssData.setVisibility(View.VISIBLE);
            if (ifArticle) {
                tvNodataArticle.setVisibility(View.GONE);
                elRefresh.setVisibility(View.VISIBLE);
                rvArticles.setVisibility(View.VISIBLE);

            } else {
                tvNodataArticle.setText(articleTip);
                tvNodataArticle.setVisibility(View.VISIBLE);
                elRefresh.setVisibility(View.GONE);
                rvArticles.setVisibility(View.GONE);
            }
        } else {
            // On failure, the article tip is hidden as well, so only the category tip is visible.
            tvNodataClass.setText(tip);
            tvNodataClass.setVisibility(View.VISIBLE);
            llClssData.setVisibility(View.GONE);
            tvNodataArticle.setVisibility(View.GONE);
            elRefresh.setVisibility(View.GONE);
            rvArticles.setVisibility(View.GONE);
        }
    }

    /**
     * Loads page `page` for the current category. In binZhou it posts menu/page/count and feeds
     * articleListAdapter, replacing data on page 1 and appending otherwise. In the other flavor it
     * queries by classId plus the search text and appends to articles. Only the non-binZhou branch
     * forwards ifNotArticle, to queryArticles.
     */
    private void loadArticles(final boolean ifNotArticle) {
        if (Flavor.binZhou.match()) {
            HashMap<String, String> paramsMap = new HashMap<>();
            // binZhou requests are keyed by menu rather than classId, so menu must be set before
            // this runs.
            paramsMap.put("menu", menu);
            paramsMap.put("page", String.valueOf(page));
            paramsMap.put("count", String.valueOf(pageSize));
            BusinessRequests.queryArticleList(context, paramsMap, false, new SimpleDealListener() {
                @Override
                public void onSuccess(String data) {
                    // The empty view is set on every success so that an empty first page shows the
                    // empty layout instead of a blank list.
                    articleListAdapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
                    ArticleList articleList = JsonUtils.fromJson(data, ArticleList.class);
                    if (articleList != null) {
                        List<ArticleList.Article> newsList = articleList.getArticlelist();
                        if (newsList != null) {
                            // Page 1 replaces the adapter data. Later pages append to what is
                            // already shown.
                            if (page == 1) {
                                articleListAdapter.setNewData(newsList);
                            } else {
                                articleListAdapter.addData(newsList);
                            }
                            // A short page ends paging. With pageSize 8, a reply of 5 calls
                            // loadMoreEnd, while a reply of 8 calls loadMoreComplete so the next
                            // scroll triggers onLoadMoreRequested.
                            if (newsList.size() < pageSize) {
                                articleListAdapter.loadMoreEnd();
                            } else {
                                articleListAdapter.loadMoreComplete();
                            }
                            articleListAdapter.notifyDataSetChanged();
                            showState(true, "", true, "");
                        }
                    }
                    articleListAdapter.setEnableLoadMore(true);
                }

                @Override
                public void onError(String responseError) {
                    //新接口失败时，menu 为 rsdjt 的栏目改用旧接口加载
                    if (menu.equals("rsdjt")) {
                        // This request carries classId and the page. The list is read from the
                        // "data" field of the response body.
                        BusinessRequests.getArticleList(context, true, classId, page, new SimpleDealListener() {
                            @Override
                            public void onSuccess(String data) {
                                articleListAdapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
                                try {
                                    JSONObject object = new JSONObject(data);
                                    String dataStr = object.getString("data");
                                    List<ArticleList.Article> articles = new Gson().fromJson(dataStr, new TypeToken<List<ArticleList.Article>>() {
                                    }.getType());
                                    if (articles != null) {
                                        if (page == 1) {
                                            articleListAdapter.setNewData(articles);
                                        } else {
                                            articleListAdapter.addData(articles);
                                        }
                                        if (articles.size() < pageSize) {
                                            articleListAdapter.loadMoreEnd();
                                        } else {
                                            articleListAdapter.loadMoreComplete();
                                        }
                                        articleListAdapter.notifyDataSetChanged();
                                        showState(true, "", true, "");

                                    }
                                    articleListAdapter.setEnableLoadMore(true);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String responseError) {
                                showState(true, "", false, "服务器异常");

                            }
                        });
                    } else if (page > 1) {
                        // onLoadMoreRequested already advanced page before this request, so a
                        // failed later page steps it back. The next load-more then retries the
                        // same page.
                        page--;
                        articleListAdapter.loadMoreFail();
                    } else {
                        // A failed first page leaves the categories visible and shows the
                        // server-error tip in place of the list.
                        showState(true, "", false, "服务器异常");
                    }
                }
            });
        } else {
            // The current search box text is sent with every non-binZhou query, including loads
            // started by category clicks and refreshes.
            String searchCont = etSearch.getText().toString();
            articleApi.queryArticles(ifNotArticle, classId, searchCont, String.valueOf(page), String.valueOf(pageSize), new HttpCallbacks.ResponseCallback() {

                @Override
                public void onFailure(Response response) {
                    elRefresh.finishRefresh();
                    showState(true, "", false, "服务器异常");
                }

                @Override
                public void onSuccess(Response response, String dataStr) {
                    elRefresh.finishRefresh();
                    try {
                        JSONObject ds = new JSONObject(dataStr);
                        // JSONObject.getString throws JSONException when "data" is missing. That
                        // lands in the catch below as a system-error tip.
                        if (!StringUtils.isEmpty(ds.getString("data"))) {
                            JSONArray array_dsTime = new JSONArray(ds.getString("data"));
                            // Here page is advanced after a full page, not before the request.
                            // With pageSize 8 and page 1, eight rows make page 2 and set refresh
                            // mode 3. Three rows leave page at 1 and set mode 1.
                            if (array_dsTime.length() >= pageSize) {
                                page += 1;
                                elRefresh.setRefreshMode(3);
                            } else {
                                elRefresh.setRefreshMode(1);
                            }
                            for (int i = 0; i < array_dsTime.length(); i++) {
                                String d2 = array_dsTime.getString(i);
                                JSONObject jsonObject = new JSONObject(d2);
                                String xh = jsonObject.getString("xh");
                                String title = jsonObject.getString("title");
                                String articleid = jsonObject.getString("articleid");
                                String updatetime = jsonObject.getString("updatetime");
                                String url = jsonObject.getString("url");
                                String uploadfiles = jsonObject.getString("uploadfiles");
                                ArticleBean articleBean = new ArticleBean();
                                articleBean.setTitle(title);
                                articleBean.setUpdatetime(updatetime);
                                articleBean.setUrl(url);
                                articleBean.setUploadfiles(uploadfiles);
                                // A non-numeric xh falls back to 0, which sorts such articles
                                // after any with positive xh.
                                int xhInt = 0;
                                try {
                                    xhInt = Integer.parseInt(xh);
                                } catch (Exception e) {
                                }
                                articleBean.setXh(xhInt);
                                articleBean.setArticleid(articleid);
                                articles.add(articleBean);
                            }
                            // The whole accumulated list is re-sorted by descending xh, so rows
                            // from a new page can land between rows of earlier pages.
                            if (articles.size() > 0) {
                                Collections.sort(articles, new ArticleComparator());
                                showState(true, "", true, "");
                            } else {
                                showState(true, "", false, "暂无数据");
                            }
                            articleAdapter.notifyDataSetChanged();
                        } else {
                            showState(true, "", false, "暂无数据");
                        }
                    } catch (Exception e) {
                        // Any parse failure, including a missing field in one row, keeps the rows
                        // added before it but shows the system-error tip.
                        e.printStackTrace();
                        showState(true, "", false, "系统异常");
                    }
                }

                @Override
                public void onCancel() {
                    elRefresh.finishRefresh();
                    showState(true, "", false, "加载已取消");
                }
            });
        }

    }

    @Override
    public void onClassItemClick(int tag) {
        // -100 is ignored. Any other tag is taken as an index into classList.
        if (tag != -100) {
            for (int i = 0; i < classList.size(); i++) {
                classList.get(i).setSelected(false);
            }
            classList.get(tag).setSelected(true);
            classAdapter.notifyDataSetChanged();
            classId = classList.get(tag).getClassid();
            // menu is updated in both flavors, but only the binZhou branch of loadArticles sends
            // it.
            menu = classList.get(tag).getMenu();
            page = 1;
            articles.clear();
            loadArticles(true);
        }
    }

    @Override
    public void onArticleItemClick(int tag) {
        // tag indexes the shared articles list. The title extra is a single space, not the article
        // title.
        ArticleBean articleBean = articles.get(tag);
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("url", articleBean.getUrl());
        intent.putExtra("title", " ");
        startActivity(intent);
    }

    /**
     * Same descending-xh order as ArticleClassComparator, applied to articles.
     */
    private class ArticleComparator implements Comparator<ArticleBean> {
        @Override
        public int compare(ArticleBean lhs, ArticleBean rhs) {
            return rhs.getXh() - lhs.getXh();
        }
    }

    @Override
    protected void initView() {
        if (AppConfig.isMessageEnabled()) {
            msgIv.setVisibility(View.VISIBLE);
        } else {
            msgIv.setVisibility(View.GONE);
        }
        articleApi = new ClassInfoLoader(context);
        classList = new ArrayList<>();
        // The adapter starts out showing 8 categories. The rl_down click switches between 8 and
        // the full list size.
        classAdapter = new ArticleClassAdapter(classList, 8);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rvShowSegment.setLayoutManager(layoutManager);
        classAdapter.setOnClassItemClickListener(this);
        rvShowSegment.setAdapter(classAdapter);
        page = 1;
        pageSize = 8;
        if (Flavor.binZhou.match()) {
            llSearch.setVisibility(View.GONE);
            // binZhou hides the search bar and pads the top bar by 20 dp, converted to pixels for
            // this screen's density.
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
            rlTop.setPadding(0, (int) padding, 0, 0);
        }
        elRefresh.setRefreshMode(0);
        elRefresh.setRefreshListener(this);
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(this);
        ivRefresh.setOnClickListener(this);
        articles = new ArrayList<>();
        // articleAdapter is attached first for all flavors. The binZhou block below swaps in
        // articleListAdapter on the same RecyclerView.
        articleAdapter = new ArticleAdapter(articles);
        rvArticles.setLayoutManager(new LinearLayoutManager(context));
        articleAdapter.setOnArticleItemClickListener(this);
        rvArticles.setAdapter(articleAdapter);
        // Everything stays hidden behind a loading tip until loadClasses reports back.
        showState(false, "加载中...", false, "");
        loadClasses();
        rlDown.setOnClickListener(this);
        ivSearchIcon.setOnClickListener(this);
        if (Flavor.binZhou.match()) {
            // Load-more is turned off while the list is not yet a full screen, so a short first
            // page does not request page 2.
            articleListAdapter = new ArticleListAdapter(R.layout.item_articles_binzhou, new ArrayList<ArticleList.Article>());
            rvArticles.setLayoutManager(new LinearLayoutManager(context));
            rvArticles.setAdapter(articleListAdapter);
            articleListAdapter.setOnLoadMoreListener(this, rvArticles);
            articleListAdapter.setEnableLoadMore(true);
            articleListAdapter.disableLoadMoreIfNotFullPage();
            articleListAdapter.setOnItemClickListener(this);

        }

    }

    @Override
    protected View inflateView() {
        // ButterKnife must bind before initView touches any @BindView field. AutoUtils.auto then
        // scales the inflated layout.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_information, null);
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);
        return view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every text edit restarts the non-binZhou search from page 1 with the articles list
        // cleared.
        page = 1;
        articles.clear();
        loadArticles(false);
    }

    @Override
    public void onLoadMore() {
        // 页码已在上次加载成功且数据满页时递增
        loadArticles(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh clears the list and reloads page 1 of the current category and search
        // text.
        articles.clear();
        page = 1;
        loadArticles(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_down:
                // An item count above 8 is treated as expanded, so this collapses back to 8 and
                // turns the arrow back. Otherwise it shows every category and turns the arrow to
                // 180°.
                if (classAdapter.getItemCount() > 8) {
                    classAdapter.setShowCount(8);
                    rotateArrow(ivDown, 0);
                } else {
                    classAdapter.setShowCount(classList.size());
                    rotateArrow(ivDown, 180);
                }
                break;
            case R.id.iv_refresh:
                // Full reload: classList is cleared here because loadClasses only appends, and
                // classId is kept so the previous category is selected again.
                articles.clear();
                classList.clear();
                loadClasses();
                break;
            case R.id.iv_search_icon:
                page = 1;
                articles.clear();
                loadArticles(false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action (or the enter-key check) restarts from page 1 and returns true to
        // consume the event. Other actions return false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getAction() == KeyEvent.KEYCODE_ENTER)) {
            page = 1;
            articles.clear();
            loadArticles(true);
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds again against the view returned by the superclass, then registers msgIv with
        // lifecycleHelper when one exists.
        ButterKnife.bind(this, view);
        if (this.lifecycleHelper != null) this.lifecycleHelper.register(this, msgIv);
        return view;
    }

    @Override
    public void onResume() {
        // lifecycleHelper is refreshed before super.onResume, and unregistered in onDestroy,
        // keeping register/refresh/unregister paired with the fragment's lifetime.
        if (this.lifecycleHelper != null) this.lifecycleHelper.refresh(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (this.lifecycleHelper != null) this.lifecycleHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. A failed binZhou request steps it back in
        // loadArticles' error path.
        page++;
        loadArticles(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item at this position is ignored. Otherwise the article's url and title open in
        // WebViewActivity.
        ArticleList.Article article = articleListAdapter.getItem(position);
        if (article != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", article.getUrl());
            intent.putExtra("title", article.getTitle());
            startActivity(intent);
        }
    }
}
