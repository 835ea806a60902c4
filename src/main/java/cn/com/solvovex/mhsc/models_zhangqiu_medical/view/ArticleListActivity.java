/*
 * Shows a paged list of articles for the channel id passed in the "type" extra. loadData sends the
 * channel id with page and count, parses the reply into ArticleList and passes its vds entries to
 * showList, or passes the error to showError. Tapping an item opens WebViewActivity with that
 * article's content URL and title.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter.HomeNewsAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.ArticleList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章列表
 */
public class ArticleListActivity extends BaseListActivity<ArticleList.Article> {

    /**
     * The type string is sent unchanged as the channelid parameter. If the extra is absent,
     * getStringExtra returns null and null goes into the map.
     */
    public static void start(Context activity, String type) {
        Intent starter = new Intent(activity, ArticleListActivity.class);
        starter.putExtra("type", type);
        activity.startActivity(starter);
    }

    @Override
    protected BaseQuickAdapter<ArticleList.Article, BaseViewHolder> createAdapter() {
        return new HomeNewsAdapter(R.layout.item_home_news_zq);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArticleList.Article article = listAdapter.getItem(position);
        // Items the adapter cannot return are skipped, so a stale position opens nothing.
        if (article != null) {
            // Passes the article's content URL, its title and needTitle=true as extras.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", article.getContent_url());
            intent.putExtra("title", article.getArticletitle());
            intent.putExtra("needTitle", true);
            startActivity(intent);
        }
    }


    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("channelid", getIntent().getStringExtra("type"));
        // pageIndex and pageCount come from BaseListActivity and are sent as decimal strings.
        params.put("page", pageIndex + "");
        params.put("count", pageCount + "");
        BusinessRequests.queryArticlesByChannel(activity, false, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                ArticleList articleList = JsonUtils.fromJson(result, ArticleList.class);
                showList(articleList.getVds());
            }

            @Override
            public void onError(String err) {
                showError(err);
            }
        });
    }

    @Override
    protected String getPageTitle() {
        // The title is fixed as "文章列表" rather than taken from the intent.
        return "文章列表";
    }
}
