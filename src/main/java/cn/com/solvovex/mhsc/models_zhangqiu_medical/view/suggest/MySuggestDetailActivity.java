/*
 * Shows one suggestion as a list header, with its replies listed below it. launch puts the Suggest
 * into the intent as a Parcelable. initView reads it back before the base setup. createAdapter
 * builds the header from the suggestion's content and time. loadData asks queryReplySuggestion for
 * replies by the suggestion's id and passes the parsed ReplyDs list to the base class. The empty
 * view is a reply-specific layout that is shrunk to its content so it sits under the header.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.suggest;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.ReplyAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Reply;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.ReplyDs;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Suggest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class MySuggestDetailActivity extends BaseListActivity<Reply> {
    private Suggest suggest;

    public static void launch(Context context, Suggest suggest) {
        Intent intent = new Intent(context, MySuggestDetailActivity.class);
        intent.putExtra("suggest", suggest);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // This is assigned before super.initView() so that suggest is set for the base setup that
        // follows, including the header filled in createAdapter.
        suggest = getIntent().getParcelableExtra("suggest");
        super.initView();
        // This runs after super.initView(), when listAdapter and its empty view exist. Setting the
        // height to WRAP_CONTENT makes the empty view take only its own height below the header.
        View emptyView = listAdapter.getEmptyView();
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        emptyView.setLayoutParams(params);
    }


    @Override
    protected View createEmptyView() {
        // Replaces the base class's empty view with a layout shown when there are no replies.
        return View.inflate(logTag, R.layout.layout_empty_reply, null);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Paging is off, so every reply arrives in one response.
        return false;
    }

    @Override
    protected BaseQuickAdapter<Reply, BaseViewHolder> createAdapter() {
        // This assigns the listAdapter field directly as well as returning it.
        listAdapter = new ReplyAdapter(R.layout.item_reply_zq_g);
        View headerView = LayoutInflater.from(logTag).inflate(R.layout.header_suggest_detail, null);
        listAdapter.addHeaderView(headerView);
        // With setHeaderAndEmpty(true), the suggestion header stays visible while the empty view
        // is showing.
        listAdapter.setHeaderAndEmpty(true);
        // With setHeaderViewAsFlow(false), the header takes the full row rather than being laid
        // out like an item.
        listAdapter.setHeaderViewAsFlow(false);
        TextView tvContent = (TextView) headerView.findViewById(R.id.tv_content);
        TextView tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        // Without a suggest, both header fields keep the layout's own text.
        if (suggest != null) {
            tvContent.setText(suggest.getContent());
            tv_time.setText(suggest.getTime());
        }
        return listAdapter;
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        // Replies are requested by the suggestion's id alone.
        params.put("id", suggest.getId());
        BusinessRequests.queryReplySuggestion(logTag, params, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                onLoadError(error);
            }

            @Override
            public void onSuccess(String data) {
                ReplyDs replyDs = JsonUtils.fromJson(data, ReplyDs.class);
                onDataLoaded(replyDs.getDs());
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return "详情";
    }

    /**
     * Tapping a reply does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
