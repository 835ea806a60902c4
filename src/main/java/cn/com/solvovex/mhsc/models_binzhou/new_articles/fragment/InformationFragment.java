/*
 * Shows article categories in a four-column grid and lists the recent articles of the selected
 * category. Loading is a chain. initData calls requestSign, which stores a sign and access time.
 * Its success calls loadClasses, which refills, sorts and selects a category. That in turn calls
 * loadArticles, which queries the last 90 days using the sign, the access time and the selected
 * class id. showState switches the screen between three states: a category placeholder, a grid
 * with an article placeholder, or a grid with the list. The fields classId and menu hold the
 * selection across the refresh button, which restarts the chain from the sign request. When the
 * main query fails for the menu "rsdjt", a second request is tried.
 */
package cn.com.solvovex.mhsc.models_binzhou.new_articles.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.adapter.ArticleListAdapterNew;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.bean.ArticleListNew;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.adapter.ArticleClassAdapter;
import cn.com.solvovex.mhsc.view.bean.ArticleClassBean;
import cn.com.solvovex.mhsc.view.bean.ArticleClassListBean;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import cn.hutool.core.date.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment extends BaseFragment
        implements View.OnClickListener, ArticleClassAdapter.OnClassItemClickListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.iv_msg)
    ImageView msgIv;

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    @BindView(R.id.rl_segment)
    RelativeLayout rlSegment;

    @BindView(R.id.rv_show_segment)
    RecyclerView rvShowSegment;

    @BindView(R.id.rl_down)
    RelativeLayout rlDown;

    @BindView(R.id.tv_nodata_class)
    TextView tvNodataClass;

    @BindView(R.id.ll_clss_data)
    LinearLayout llClssData;

    @BindView(R.id.tv_nodata_article)
    TextView tvNodataArticle;

    @BindView(R.id.rv_articles)
    RecyclerView rvArticles;

    private ClassInfoLoader classInfoLoader;
    private List<ArticleClassBean> classList;
    private ArticleClassAdapter classAdapter;
    /**
     * An empty classId means nothing has been selected yet; loadClasses then picks the first
     * sorted category.
     */
    private String classId = "";
    private String menu = "";
    /**
     * sign and accessTime stay empty until requestSign succeeds, and every article query sends
     * both.
     */
    private String sign = "";
    private String accessTime = "";

    @BindView(R.id.iv_down)
    ImageView ivDown;
    private ArticleListAdapterNew articleAdapter;

    @Override
    protected void initData() {
        if (AppConfig.isShowMessage()) {
            msgIv.setVisibility(View.VISIBLE);
        } else {
            msgIv.setVisibility(View.GONE);
        }

        classInfoLoader = new ClassInfoLoader(context);

        classList = new ArrayList<>();
        // The 8 here matches the collapsed count used by the arrow toggle in onClick and by the
        // arrow-visibility check in loadClasses.
        classAdapter = new ArticleClassAdapter(classList, 8);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        rvShowSegment.setLayoutManager(gridLayoutManager);
        classAdapter.setOnClassItemClickListener(this);
        rvShowSegment.setAdapter(classAdapter);

        // Converts 20dp to pixels for the top padding; at a density of 3.0 that gives 60 px.
        int magrinTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        rlTop.setPadding(0, magrinTop, 0, 0);

        ivRefresh.setOnClickListener(this);
        // Hides the grid and articles and shows a loading text while the sign, category and
        // article requests run in turn.
        showState(false, "加载中...", false, "");

        // 请求签名信息
        requestSign();

        rlDown.setOnClickListener(this);

        articleAdapter = new ArticleListAdapterNew(R.layout.item_articles_binzhou, new ArrayList<>());
        rvArticles.setLayoutManager(new LinearLayoutManager(context));
        rvArticles.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(this);
    }

    private void requestSign() {
        BusinessRequests.getSign(context, Flavor.current().getCityId(), false, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                // If either key is missing, the exception is caught and the field keeps its
                // earlier value: empty on the first run, or the previous sign after a refresh.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    sign = jsonObject.getString("sign");
                    accessTime = jsonObject.getString("accesstime");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty sign or time stops the chain here, so categories and articles are not
                // requested.
                if ("".equals(sign)) {
                    ToastUtils.show("获取到的签名数据为空!");
                    showState(false, "请求签名信息出错", false, "");
                    return;
                }
                if ("".equals(accessTime)) {
                    ToastUtils.show("获取到的时间戳为空!");
                    showState(false, "请求时间戳信息出错", false, "");
                    return;
                }
                loadClasses();
            }

            @Override
            public void onError(String msg) {
                showState(false, "请求签名信息出错", false, "");
            }
        });
    }

    public static InformationFragment newInstance() {
        return new InformationFragment();
    }

    @Override
    protected View createContentView() {
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_information_3716new, null);
        ButterKnife.bind(this, v);
        //控件适配
        AutoUtils.auto(v);
        return v;
    }

    /**
     * 旋转动画
     * @param imageView
     * @param rotation
     */
    private void rotateIcon(final ImageView imageView, float rotation) {
        // Animates from the icon's current angle to the target over 200 ms, so a tap during a
        // running turn starts from wherever the icon is.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(imageView.getRotation(), rotation);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue(); // 这里获取到的是属性值, 并不是偏移量
                imageView.setRotation(curValue);
            }
        });
        valueAnimator.start();
    }

    /**
     * When classVisiable is false, the whole data area is hidden and classString is shown. When it
     * is true, the grid area is shown, and groupVisiable picks between the article list and
     * groupString. For example, showState(true, "", false, "服务器异常") keeps the grid and puts the
     * error in the article area.
     */
    private void showState(boolean classVisiable, String classString, boolean groupVisiable, String groupString) {
        if (classVisiable) {
            tvNodataClass.setVisibility(View.GONE);
            llClssData.setVisibility(View.VISIBLE);
            if (groupVisiable) {
                tvNodataArticle.setVisibility(View.GONE);
                rvArticles.setVisibility(View.VISIBLE);
            } else {
                tvNodataArticle.setText(groupString);
                tvNodataArticle.setVisibility(View.VISIBLE);
                rvArticles.setVisibility(View.GONE);
            }
        } else {
            tvNodataClass.setText(classString);
            tvNodataClass.setVisibility(View.VISIBLE);
            llClssData.setVisibility(View.GONE);
            tvNodataArticle.setVisibility(View.GONE);
            rvArticles.setVisibility(View.GONE);
        }
    }

    private void loadArticles(boolean isShowDialog) {
        // 查询最近 90 天的文章
        String endDate = DateUtil.today();
        // The begin date is the end date moved back 90 days; both are day strings produced by
        // hutool's DateUtil.
        String beginDate = DateUtil.offsetDay(DateUtil.parse(endDate), -90).toDateStr();
        HashMap<String, String> params = new HashMap<>();
        params.put("cityid", Flavor.current().getCityId());
        params.put("sign", sign);
        params.put("nCataId", classId);
        // Always asks for the fixed range 1 to 30, so this screen has no paging.
        params.put("nStart", "1");
        params.put("nEnd", "30");
        params.put("b_ref", "0");
        params.put("bAsc", "1");
        params.put("strStartCTime", beginDate);
        params.put("strEndCTime", endDate);
        params.put("bOrderType", "1");
        params.put("accessTime", accessTime);
        BusinessRequests.queryArticleListNew(context, params, isShowDialog, new SimpleDealListener() {

            @Override
            public void onError(String msg) {
                // For any other menu a failure shows the error text in the article area.
                if (!menu.equals("rsdjt")) {
                    showState(true, "", false, "服务器异常");
                }
                // The fallback fetches the list by classId alone. Its "data" field is a JSON array
                // that Gson parses straight into articles. A JSONException is only printed, so the
                // screen keeps its earlier state.
                if (menu.equals("rsdjt")) { // 加载失败时特殊处理
                    BusinessRequests.getArticleList(context, true, classId, new SimpleDealListener() {
                        @Override
                        public void onError(String msg) {
                            showState(true, "", false, "服务器异常");
                        }

                        @Override
                        public void onSuccess(String response) {
                            articleAdapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String data = jsonObject.getString("data");
                                Gson gson = new Gson();
                                List<ArticleListNew.Article> articleList = gson.fromJson(data, new TypeToken<List<ArticleListNew.Article>>(){}.getType());
                                if (articleList != null) {
                                    articleAdapter.setNewData(articleList);
                                    articleAdapter.notifyDataSetChanged();
                                    showState(true, "", true, "");// 获取到数据，修改状态
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(String response) {
                // If the body parses to null or has no article list, showState is not called, and
                // the article area keeps whatever state loadClasses left.
                articleAdapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));

                ArticleListNew articleList = JsonUtils.fromJson(response, ArticleListNew.class);
                if(articleList != null) {
                    List<ArticleListNew.Article> articlelist = articleList.getArticlelist();
                    if (articlelist != null) {
                        articleAdapter.setNewData(articlelist);
                        articleAdapter.notifyDataSetChanged();
                        showState(true, "", true, "");// 获取到数据，修改状态
                    }
                }
            }

        });
    }

    private void loadClasses() {
        // The "00" argument is passed to the loader unchanged.
        classInfoLoader.load("00", new HttpCallbacks.ResponseCallback() {

            @Override
            public void onFailure(Response response) {
                showState(false, "服务异常", false, "");
            }

            @Override
            public void onSuccess(Response response, String data) {
                ArticleClassListBean articleClassListBean = new Gson().fromJson(data, ArticleClassListBean.class);
                if (articleClassListBean != null) {
                    List<ArticleClassBean> ds_class = articleClassListBean.getDs_class();
                    if (ds_class != null) {
                        // The list is cleared and refilled in place because classAdapter was built
                        // on this same list object, so notifyDataSetChanged sees the new rows.
                        classList.clear();
                        for (ArticleClassBean bean : ds_class) {
                            classList.add(bean);
                        }
                        // Sorts by getXh, largest first, before a default is picked, so the first
                        // selection is the category with the highest number.
                        Collections.sort(classList, new ArticleClassComparator());
                        if (classList.size() > 0) {
                            // On the first load the top category becomes the selection. After a
                            // refresh, the beans are freshly parsed, so the earlier choice is
                            // marked again by matching either classId or menu; both tests can mark
                            // rows.
                            if (StringUtils.isEmpty(classId)) {
                                classList.get(0).setSelected(true);// 默认第一个设置为选中状态
                                // 第一次加载
                                classId = classList.get(0).getClassid();
                                menu = classList.get(0).getMenu();
                            } else {
                                // 选中之前选中的项
                                for (int i = 0; i < classList.size(); i++) {
                                    if (classId.equals(classList.get(i).getClassid())) {
                                        classList.get(i).setSelected(true);
                                    }
                                    if (menu.equals(classList.get(i).getMenu())) {
                                        classList.get(i).setSelected(true);
                                    }
                                }
                            }
                            // Starts the article query with a progress dialog, using the classId
                            // and menu chosen just above.
                            loadArticles(true);
                        } else {
                            showState(false, "暂无数据", false, "");// 没有栏目，修改状态
                        }
                        classAdapter.notifyDataSetChanged();

                        // The expand arrow appears only when there are more than the 8 categories
                        // the collapsed grid shows.
                        if(classList.size()>8){
                            ivDown.setVisibility(View.VISIBLE);
                        }else{
                            ivDown.setVisibility(View.GONE);
                        }
                        // Puts a loading text in the article area; a successful article response
                        // later switches that area to the list.
                        showState(true, "", false, "加载中..");// 获取到数据，修改状态
                    } else {
                        showState(false, "暂无数据", false, "");// 没有栏目，修改状态
                    }
                } else {
                    showState(false, "暂无数据", false, "");// 没有栏目，修改状态
                }
            }

            @Override
            public void onCancel() {
                showState(false, "加载已取消", false, "");
            }
        });
    }

    @Override
    public void onClassItemClick(int position) {
        // A position of -100 is ignored; any other position becomes the only selected category,
        // and its articles are loaded.
        if (position != -100) {
            for (int i = 0; i < classList.size(); i++) {
                classList.get(i).setSelected(false);
            }
            classList.get(position).setSelected(true);
            classAdapter.notifyDataSetChanged();
            classId = classList.get(position).getClassid();
            menu = classList.get(position).getMenu();
            loadArticles(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_down:
                // If the adapter reports more than 8 items, the grid collapses to 8 and the arrow
                // turns back to 0 degrees. Otherwise it expands to every category and the arrow
                // turns to 180. With 12 categories, taps alternate between 8 and 12.
                if (classAdapter.getItemCount() > 8) {
                    // 显示8个
                    classAdapter.setShowCount(8);
                    rotateIcon(ivDown, 0);
                } else {
                    // 显示全部
                    classAdapter.setShowCount(classList.size());
                    rotateIcon(ivDown, 180);
                }
                break;
            // Refresh restarts the whole chain from the sign request; classId and menu are kept so
            // that loadClasses can restore the selection.
            case R.id.iv_refresh:
                showState(false, "加载中...", false, "");
                requestSign();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        // When the inherited lifecycleHelper is set, it gets the message icon here. onResume
        // refreshes it, and onDestroy unregisters it.
        if (lifecycleHelper != null) {
            lifecycleHelper.register(this, msgIv);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        if (lifecycleHelper != null) {
            lifecycleHelper.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (lifecycleHelper != null) {
            lifecycleHelper.refresh(this);
        }
        super.onResume();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the article's blink address in the web view screen, with vc_title as its title.
        ArticleListNew.Article item = articleAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", item.getBlink());
            intent.putExtra("title", item.getVc_title());
            startActivity(intent);
        }
    }

    // 按序号从大到小排序
    private static class ArticleClassComparator implements Comparator<ArticleClassBean> {
        @Override
        public int compare(ArticleClassBean o1, ArticleClassBean o2) {
            // Subtracting o1's number from o2's puts larger numbers first: for o1 = 3 and o2 = 5
            // the result is 2, so o2 sorts ahead.
            return (o2.getXh() - o1.getXh());
        }
    }
}
