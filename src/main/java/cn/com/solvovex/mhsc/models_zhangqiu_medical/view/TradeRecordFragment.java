/*
 * Lists card transactions for one chosen year, page by page, with pull-to-refresh and load-more,
 * and opens a detail screen when a row is tapped. onCreateView binds the views and wires the
 * adapter and listeners in initViews, then calls reloadFirstPage. The year arrows, the error retry
 * and the refresh listener all lead into loadTradeRecords, which requests ten items for
 * selectedYear at pageNo. The shared tradeItems list backs the adapter, and requestSerial lets
 * callbacks from an outdated request be dropped. A bottom bar slides away when the list scrolls
 * down and returns when it scrolls up.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.adapter.SimpleAdapter;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.trade_record.activity.TradeDetailActivity;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.GetCardTransRequest;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.TradeListItem;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.TradeRecordBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TradeRecordFragment extends Fragment implements ItemClickListener<TradeListItem> {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;
    @BindView(R.id.iv_left)
    ImageView leftIv;
    @BindView(R.id.iv_right)
    ImageView rightIv;
    @BindView(R.id.tv_year)
    TextView yearTv;
    @BindView(R.id.layout_bottom)
    LinearLayout bottomLayout;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private List<TradeListItem> tradeItems = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Next page to request, starting at 1; reset to 1 by refresh and reload, and advanced only
     * after a response that carries data.
     */
    private int pageNo = 1;
    /**
     * Only reloadFirstPage increments this; each request captures the value when sent and its
     * callbacks return early if it has changed since, for example after the year was switched
     * mid-request.
     */
    private int requestSerial = 0;

    /**
     * Fixed when the fragment is created; onRightClick never moves selectedYear past it.
     */
    private final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private int selectedYear = currentYear;

    private void hideBottomLayout() {
        // Translates the bar down by its own height over 300 ms, moving it fully below its resting
        // position; showBottomLayout animates it back to 0.
        bottomLayout.animate().translationY(bottomLayout.getHeight()).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
    }

    private void showBottomLayout() {
        bottomLayout.animate().translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
    }

    private void loadTradeRecords(){
        // The range is built by string concatenation, selectedYear followed by 0101 up to
        // selectedYear followed by 1231. The page size of 10 is the same number the success
        // handler compares against to detect the last page.
        GetCardTransRequest req = new GetCardTransRequest(selectedYear + "0101", selectedYear + "1231", pageNo, 10);
        final int serial = requestSerial;
        BusinessRequests.queryCardTrans((BaseActivity) getActivity(), false, req, new SimpleDealListener(){
            @Override
            public void onError(String errMsg) {
                if (serial != requestSerial) {
                    return;
                }
                elasticLayout.finishRefresh();
                // A failure on the first page replaces the list with an error view whose retry
                // reloads page 1; a failure on a later page only shows a toast and keeps the rows
                // already loaded.
                if (pageNo == 1) {
                    stateLayout.showError(errMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadFirstPage();
                        }
                    });
                } else {
                    ToastUtils.showToast(errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (serial != requestSerial) {
                    return;
                }
                elasticLayout.finishRefresh();
                TradeRecordBean recordBean = JsonUtils.fromJson(result, TradeRecordBean.class);
                // A response without a ds list is treated as a data error, split between first
                // page and later pages the same way onError is.
                if (recordBean.getDs() != null) {
                    if (pageNo == 1) {
                        // Clearing only on page 1 makes a refresh replace the list, while later
                        // pages append to it.
                        tradeItems.clear();
                    }
                    tradeItems.addAll(recordBean.getDs());
                    pageNo ++;
                    if (tradeItems.isEmpty()) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }
                    // A short page switches the layout to refresh mode 1, a full one keeps mode 3.
                    // For example, pages of 10 and then 4 items leave 14 rows, pageNo at 3 and
                    // mode 1.
                    if (recordBean.getDs().size() < 10) {
                        elasticLayout.setRefreshMode(1);
                    } else {
                        elasticLayout.setRefreshMode(3);
                    }
                } else {
                    if (pageNo == 1) {
                        stateLayout.showError("数据错误", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reloadFirstPage();
                            }
                        });
                    } else {
                        ToastUtils.showToast("数据错误");
                    }
                }
                // Runs on both the data and the error branch, so the list always reflects
                // tradeItems after a current response.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews(){
        yearTv.setText(selectedYear + "年");
        adapter = new SimpleAdapter(tradeItems);
        adapter.setOnItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        // Starting mode; reloadFirstPage, called right after initViews, switches to mode 0 until
        // the first response sets 1 or 3.
        elasticLayout.setRefreshMode(3);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                TradeRecordFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                TradeRecordFragment.this.onLoadMore();
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step larger than the dpToPx(4) threshold hides the bar unless it is
                // already fully hidden; an equally large upward step shows it unless it is already
                // fully shown. Smaller steps leave it as it is.
                if (dy > DialogUtils.dpToPx(4) && bottomLayout.getTranslationY() < bottomLayout.getHeight()) {
                    hideBottomLayout();
                } else if (dy < - DialogUtils.dpToPx(4) && bottomLayout.getTranslationY() > 0) {
                    showBottomLayout();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        elasticLayout.setOnScrollListener(new ElasticLayout.ScrollListener() {
            @Override
            public void onScroll(int dx, int dy, int state, int fingerMove) {
                // Same idea for the elastic layout's own scrolling, with a dpToPx(2) threshold and
                // a check on the sign of fingerMove. The third branch also shows the bar when
                // fingerMove is positive and dy + fingerMove is zero or below.
                if (dy > DialogUtils.dpToPx(2) && fingerMove >=0 && bottomLayout.getTranslationY() < bottomLayout.getHeight()) {
                    hideBottomLayout();
                } else if (dy < -DialogUtils.dpToPx(2) && fingerMove <= 0 && bottomLayout.getTranslationY() > 0) {
                    showBottomLayout();
                } else if (fingerMove > 0 && dy + fingerMove <= 0 && bottomLayout.getTranslationY() > 0) {
                    showBottomLayout();
                }
            }
        });
    }

    /**
     * Does not reset pageNo, so it requests the page after the last one that returned data.
     */
    private void onLoadMore() {
        loadTradeRecords();
    }

    public static TradeRecordFragment newInstance() {
        Bundle args = new Bundle();
        TradeRecordFragment fragment = new TradeRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike reloadFirstPage, this leaves requestSerial and the state view untouched; tradeItems
     * is cleared only when page 1 arrives.
     */
    private void onRefresh() {
        pageNo = 1;
        loadTradeRecords();
    }

    private void reloadFirstPage() {
        // Shows the loading view and sets refresh mode 0, then increments requestSerial so any
        // response still pending is ignored, and only after that requests page 1.
        stateLayout.showLoading();
        elasticLayout.setRefreshMode(0);
        requestSerial++;
        pageNo = 1;
        loadTradeRecords();
    }

    @Override
    public void onItemCLick(TradeListItem data, int position) {
        Intent intent = new Intent(getActivity(), TradeDetailActivity.class);
        // The detail screen receives the item's data.getData().getJshid() under the extra "xflsh".
        intent.putExtra("xflsh", data.getData().getJshid());
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_record_zb, container, false);
        ButterKnife.bind(this, view);
        initViews();
        // Must follow initViews, because the request callbacks use the adapter and layouts set up
        // there.
        reloadFirstPage();
        return view;
    }

    @OnClick(R.id.iv_left)
    public void onLeftClick(){
        // There is no lower limit here; each press moves back one year and reloads from page 1.
        selectedYear --;
        yearTv.setText(selectedYear + "年");
        reloadFirstPage();
    }

    @OnClick(R.id.iv_right)
    public void onRightClick(){
        // The right arrow does nothing once selectedYear equals currentYear.
        if (selectedYear < currentYear) {
            selectedYear ++;
            yearTv.setText(selectedYear + "年");
            reloadFirstPage();
        }
    }
}
