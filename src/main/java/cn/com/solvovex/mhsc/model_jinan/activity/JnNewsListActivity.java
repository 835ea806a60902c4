/*
 * Shows a paged list of news articles for a webid and hands a tapped article to JnNewsActivity.
 * Paging stays on, so loadData sends the base class's current pageNo and pageSize, and each page
 * of results goes to onDataLoaded.
 */
package cn.com.solvovex.mhsc.model_jinan.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.model_jinan.adapter.JnNewsAdapter;
import cn.com.solvovex.mhsc.model_jinan.entity.JnNews;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class JnNewsListActivity extends BaseListActivity<JnNews.News> {

    public static void start(Context ctx, String title, String webid) {
        Intent intent = new Intent(ctx, JnNewsListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webid", webid);
        ctx.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter<JnNews.News, BaseViewHolder> createAdapter() {
        return new JnNewsAdapter(R.layout.item_jn_news);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JnNews.News news = listAdapter.getItem(position);
        if (news != null) {
            // The article is posted as a sticky event before the detail screen starts, so a
            // subscriber that registers afterwards can still receive it; nothing goes into an
            // intent.
            EventBus.getDefault().postSticky(news);
            JnNewsActivity.start(activity);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void loadData() {
        // page and count are sent as strings; for example pageNo 2 and pageSize 10 become "2" and
        // "10".
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("webid", getIntent().getStringExtra("webid"));
        reqParams.put("page", pageNo + "");
        reqParams.put("count", pageSize + "");

        BusinessRequests.queryArticleInfo(activity, false, reqParams, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                onLoadFailed(msg);
            }

            @Override
            public void onSuccess(String msg) {
                JnNews res = JsonUtils.fromJson(msg, JnNews.class);
                onDataLoaded(res.getDs());
            }
        });
    }
}
