/*
 * Paged list page built on KnowledgeBaseFragment. initViews styles the page from subclass hooks,
 * wires a KnowledgeResultAdapter to the shared list, and turns pull gestures into loadPage calls.
 * The page counter is the only paging state, and both gestures share it.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_weihai.knowledge.adapter.KnowledgeResultAdapter;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

/**
 * 分页的知识列表（推荐知识、检索结果）。下拉从第 1 页重新加载，上拉加载下一页；
 * 子类在 loadPage 里请求数据，收到应答时先调 onLoadFinished 结束刷新状态。
 * 检索模式下不显示浏览次数。
 */
public abstract class KnowledgeListBaseFragment extends KnowledgeBaseFragment {

    @BindView(R.id.ll_knowledge_list)
    LinearLayout llRoot;
    @BindView(R.id.tv_knowledge_list_title)
    TextView tvTitle;
    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;
    @BindView(R.id.rv_knowledge_list)
    RecyclerView rvList;

    protected KnowledgeResultAdapter adapter;
    /** 最近请求的页码，从 1 开始 */
    protected int page = 1;
    /** 检索关键字，检索模式下使用 */
    protected String keyword;

    /** 是否为检索结果 */
    protected abstract boolean isSearchMode();

    /** 行之间是否显示分隔线 */
    protected abstract boolean showsDivider();

    /** 列表上方的标题 */
    protected abstract String getTitle();

    /** 请求第 page 页 */
    protected abstract void loadPage(int page);

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_knowledge_list;
    }

    @Override
    protected void initViews(View view) {
        llRoot.setBackgroundColor(getBackgroundColor());
        tvTitle.setText(getTitle());

        // The same list object goes to the adapter; the fourth argument is true outside search
        // mode, which is when the view count shows.
        adapter = new KnowledgeResultAdapter(activity, list, showsDivider(), !isSearchMode());
        adapter.setItemClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        rvList.setAdapter(adapter);

        elasticLayout.setRefreshMode(3);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // With pages 1 and 2 loaded (page = 2), a pull-down sets page to 1 and reloads it.
                page = 1;
                loadPage(page);
            }

            @Override
            public void onLoadMore() {
                // The counter moves before the request: with page = 2, loading more requests page
                // 3.
                page += 1;
                loadPage(page);
            }
        });
    }

    /**
     * 一次请求结束（成功的应答到达）时调用，结束下拉或上拉的状态
     */
    protected void onLoadFinished() {
        // Ends whichever gesture is active, refresh or load more.
        elasticLayout.finishRefresh();
    }
}
