/*
 * Builds the news home screen from one request: a four-column grid of news classes, a list of
 * articles and an auto-playing banner of headline news. initViews creates both adapters over the
 * fragment's own lists. loadData calls requestNews, whose success handler refills those lists in
 * place and rebuilds the banner. A tap on a banner slide or on an article ends in openNewsDetail,
 * which opens the URL in WebViewActivity.
 */
package cn.com.solvovex.mhsc.models_weihai.news.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_weihai.news.adapter.NewsArticleRvAdapter;
import cn.com.solvovex.mhsc.models_weihai.news.adapter.NewsClassRvAdapter;
import cn.com.solvovex.mhsc.models_weihai.news.bean.AllDataListBean;
import cn.com.solvovex.mhsc.models_weihai.news.bean.ArticleBean;
import cn.com.solvovex.mhsc.models_weihai.news.bean.ClassBean;
import cn.com.solvovex.mhsc.models_weihai.news.bean.NewsBean;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * 威海新闻首页
 */
public class NewsWhFragment extends AbstractFragment implements NewsArticleRvAdapter.OnArticleClickListener, OnBannerListener {

    @BindView(R.id.rv_news_class)
    RecyclerView rvNewsClass;
    @BindView(R.id.rv_news_article)
    RecyclerView rvNewsArticle;
    @BindView(R.id.banner)
    Banner banner;

    private NewsClassRvAdapter classAdapter;
    private NewsArticleRvAdapter articleAdapter;
    /**
     * This list is handed to NewsClassRvAdapter by reference, so it must be refilled in place and
     * never reassigned, or the grid stops seeing updates.
     */
    private ArrayList<ClassBean> classList = new ArrayList<>();
    private ArrayList<ArticleBean> articleList = new ArrayList<>();
    /**
     * Banner slide positions index into this list, because thumbnailUrls and newsTitles are
     * rebuilt from it in the same order.
     */
    private ArrayList<NewsBean> newsList = new ArrayList<>();

    private ArrayList<String> thumbnailUrls = new ArrayList<>();
    private ArrayList<String> newsTitles = new ArrayList<>();

    private void initArticleList() {
        rvNewsArticle.setNestedScrollingEnabled(false);
        articleAdapter = new NewsArticleRvAdapter(activity, articleList);
        articleAdapter.setOnArticleClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvNewsArticle.setLayoutManager(layoutManager);
        rvNewsArticle.setAdapter(articleAdapter);
    }

    private void initClassList() {
        rvNewsClass.setNestedScrollingEnabled(false);
        classAdapter = new NewsClassRvAdapter(activity, classList);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        rvNewsClass.setLayoutManager(layoutManager);
        rvNewsClass.setAdapter(classAdapter);
    }

    private void requestNews() {
        // This must run only after initViews, because the success handler calls
        // notifyDataSetChanged on classAdapter and articleAdapter.
        BusinessRequests.getInformationList(activity, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                AllDataListBean allDataListBean = JsonUtils.fromJson(response, AllDataListBean.class);

                ArrayList<ClassBean> classds = allDataListBean.getClassds();
                ArrayList<ArticleBean> articleds = allDataListBean.getArticleds();
                ArrayList<NewsBean> newsds = allDataListBean.getNewsds();

                // Each part is replaced only when it is present. A response without newsds keeps
                // the previous banner and its newsList unchanged, so click positions still match
                // the slides.
                if (classds != null) {
                    classList.clear();
                    classList.addAll(classds);
                    classAdapter.notifyDataSetChanged();
                }
                if (articleds != null) {
                    articleList.clear();
                    articleList.addAll(articleds);
                    articleAdapter.notifyDataSetChanged();
                }
                if (newsds != null) {
                    newsList.clear();
                    newsList.addAll(newsds);

                    refreshBanner();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the lists keep what they showed before, and only a dialog with the
                // message appears.
                activity.dialogAlert(errorMsg);
            }
        });
    }

    /**
     * Rebuilds the titles and image URLs from newsList, then reconfigures and restarts the banner
     * each time the news part arrives.
     */
    private void refreshBanner() {
        thumbnailUrls.clear();
        newsTitles.clear();
        for (NewsBean bean : newsList) {
            thumbnailUrls.add(bean.getThumbnail());
            newsTitles.add(bean.getTitle());
        }

        banner.setBannerStyle(5);
        banner.setImageLoader(new MyLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerTitles(newsTitles);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);

        // The images are the thumbnail strings, which MyLoader casts back to String; titles and
        // images line up by index with newsList.
        banner.setImages(thumbnailUrls)
                .setOnBannerListener(this)
                .start();
    }

    @Override
    public void OnBannerClick(int position) {
        // The banner's position is used directly as an index into newsList; for example, tapping
        // the third slide opens newsList.get(2).getUrl().
        String url = newsList.get(position).getUrl();
        openNewsDetail(url);
    }

    private void openNewsDetail(String url) {
        // A null or empty URL is ignored without any message; banner taps and article taps both
        // pass through here.
        if (StringUtils.isEmpty(url)) return;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", "新闻详情");
        intent.putExtra("needTitle", true);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void loadData() {
        requestNews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_wh;
    }

    @Override
    protected void initViews(View v) {
        initClassList();
        initArticleList();
    }

    @Override
    public void onArticleClick(String url) {
        openNewsDetail(url);
    }

    /**
     * Glide loader for the banner. It expects each path to be a String URL, as set in
     * refreshBanner, and loads it with the application context.
     */
    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load((String) path).into(imageView);
        }
    }
}
