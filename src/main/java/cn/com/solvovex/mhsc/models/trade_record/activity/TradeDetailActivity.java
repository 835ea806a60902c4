/*
 * Shows the line items of one purchase in a pull-to-refresh list, asking TradeDetailPresenter for
 * pages keyed by the serial number passed in the intent. Refreshing asks for page 1, and
 * onDetailsRefreshed replaces all rows; pulling up asks for pageIndex + 1, and onDetailsLoaded
 * appends. Both paths end in showPage, which turns off pull-up once a page comes back short. Every
 * callback, including the failure ones, ends the refresh spinner.
 */
package cn.com.solvovex.mhsc.models.trade_record.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.trade.adapter.TradeDetailAdapter;
import cn.com.solvovex.mhsc.models.traderecord.TradeDetailPresenter;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovex.framework.util.DataStore;

/**
 * 一笔消费的明细（项目名称、数量、单价、金额），按消费流水号 "xflsh" 查询，每页 20 条；
 * 下拉重新取第 1 页，上拉取下一页。
 */
public class TradeDetailActivity extends BaseActivity implements TradeDetailView {
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    @BindView(R.id.tv_nodata)
    TextView noDataTv;

    private static final int PAGE_SIZE = 20;

    private String xflsh;
    /** 已显示的页数 */
    private int pageIndex = 0;
    /**
     * The adapter is built on this same DataStore, so rows are changed in place and then
     * notifyDataSetChanged redraws the list.
     */
    private DataStore rows = new DataStore();
    private TradeDetailAdapter adapter = new TradeDetailAdapter(this, rows);
    private TradeDetailPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        ButterKnife.bind(this);
        xflsh = getIntent().getStringExtra("xflsh");
        labelToolbarCenter.setText("交易明细");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new TradeDetailPresenter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the last one shown. For example, after a refresh
                // pageIndex is 1, so this requests page 2 with 20 rows.
                presenter.loadMoreDetails(pageIndex + 1, PAGE_SIZE, xflsh);
            }
        });
        refresh();
    }

    private void refresh() {
        // Restores pull-up, which showPage may have turned off after a short page, so a fresh
        // first page can be followed by more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        presenter.refreshDetails(xflsh);
    }

    @Override
    public void onDetailsRefreshed(Object obj) {
        listView.onRefreshComplete();
        DataStore page = (DataStore) obj;
        rows.clear();
        rows.addAll(page);
        // Resets the counter because page 1 has just replaced everything.
        pageIndex = 1;
        showPage(page);
    }

    @Override
    public void onDetailsLoaded(Object obj) {
        listView.onRefreshComplete();
        DataStore page = (DataStore) obj;
        rows.addAll(page);
        // An empty page does not advance the counter, so the next pull-up asks for the same page
        // again.
        if (page.size() > 0) {
            pageIndex++;
        }
        showPage(page);
    }

    /** 不足一页即没有更多，只留下拉 */
    private void showPage(DataStore page) {
        // Example: a full page of 20 rows keeps both directions; a page of 13 leaves only
        // pull-down until the next refresh restores BOTH.
        if (page.size() < PAGE_SIZE) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        noDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(Object obj) {
        listView.onRefreshComplete();
        // The empty-state text appears only when nothing has been loaded; rows that are already
        // shown stay on screen.
        noDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        showMessage(obj);
    }

    @Override
    public void onError(Object obj) {
        listView.onRefreshComplete();
        showMessage(obj);
    }

    @Override
    public void onRequestDone(Object obj) {
        listView.onRefreshComplete();
    }

    private void showMessage(Object obj) {
        // A null message ends the spinner with no toast.
        if (obj != null) {
            ToastUtils.getInstance(this).show(obj + "");
        }
    }
}
