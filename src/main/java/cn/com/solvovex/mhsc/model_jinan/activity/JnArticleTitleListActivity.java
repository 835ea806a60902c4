/*
 * Shows a single-page list of entries fetched by webid and opens the news list for a tapped entry.
 * BaseListActivity drives the screen through createAdapter, getToolbarTitle and loadData. loadData
 * reports back through onDataLoaded or onLoadFailed. start is the entry point and supplies the
 * title and webid extras that the other methods read.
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
import cn.com.solvovex.mhsc.model_jinan.adapter.JnArticleTitleAdapter;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JnArticleTitleListActivity extends BaseListActivity<QueryCode.DsBean> {

    public static void start(Context ctx, String title, String webid) {
        Intent intent = new Intent(ctx, JnArticleTitleListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webid", webid);
        ctx.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter<QueryCode.DsBean, BaseViewHolder> createAdapter() {
        return new JnArticleTitleAdapter(R.layout.item_jn_article_list_item);

    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each entry's content becomes the next screen's title, and its code becomes the webid for
        // JnNewsListActivity.
        QueryCode.DsBean item = listAdapter.getItem(position);
        if (item != null) {
            String title = item.getContent();
            String webid = item.getCode();
            JnNewsListActivity.start(activity, title, webid);
        }
    }

    @Override
    protected boolean isPagingEnabled() {//基类默认分页，这个不需要分页所以设置为false
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        String webid = intent.getStringExtra("webid");
        // Requests the code list under webid. The parsed ds list reaches the base class in one
        // piece, since paging is off.
        BusinessRequests.getCode(activity, webid, false, new SimpleDealListener() {

            @Override
            public void onError(String msg) {
                onLoadFailed(msg);
            }

            @Override
            public void onSuccess(String msg) {
                QueryCode res = JsonUtils.fromJson(msg, QueryCode.class);
                onDataLoaded(res.getDs());
            }
        });
    }
}
