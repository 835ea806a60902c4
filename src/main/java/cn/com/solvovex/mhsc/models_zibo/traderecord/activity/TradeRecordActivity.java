/*
 * Lists the records for one calendar year, ten per page, with an amount line, arrows to change the
 * year and a bottom bar that slides away while scrolling down. onCreate binds the views, wires the
 * list and both scroll listeners, then calls restartLoading. Pull-to-refresh goes through
 * reloadFirstPage, load-more through loadNextPage, and the year arrows through restartLoading; all
 * end in loadRecords, which shares page, year and requestSeq with its callback. Each request takes
 * a new sequence number, and a response that is no longer the latest is ignored.
 */
package cn.com.solvovex.mhsc.models_zibo.traderecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.com.solvovex.mhsc.base.adapter.SimpleAdapter;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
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

public class TradeRecordActivity extends BaseActivity implements ItemClickListener<TradeListItem> {
  @BindView(R.id.rv) RecyclerView rv;
  @BindView(R.id.layout_elastic) ElasticLayout elasticLayout;
  @BindView(R.id.layout_state) MultiStateLayout stateLayout;
  @BindView(R.id.tv_amount) TextView amountTv;
  @BindView(R.id.layout_bottom) LinearLayout bottomLayout;
  @BindView(R.id.iv_left) ImageView leftIv;
  @BindView(R.id.iv_right) ImageView rightIv;
  @BindView(R.id.tv_title) TextView titleTv;
  @BindView(R.id.tv_year) TextView yearTv;

  private List<TradeListItem> items = new ArrayList<>();
  private SimpleAdapter adapter;

  /**
   * Unlike restartLoading, this keeps the current content visible and leaves the refresh mode
   * unchanged, which suits pull-to-refresh.
   */
  private void reloadFirstPage() {
    page = 1;
    loadRecords();
  }

  private void restartLoading() {
    stateLayout.showLoading();
    elasticLayout.setRefreshMode(0);
    page = 1;
    loadRecords();
  }

  private void initViews() {
    yearTv.setText(currentYear + "年");

    adapter = new SimpleAdapter(items);
    adapter.setOnItemClickListener(this);
    rv.setLayoutManager(new LinearLayoutManager(this));
    rv.setAdapter(adapter);

    // Starts in mode 3; each response with a list switches to mode 1 or mode 3 depending on the
    // page size.
    elasticLayout.setRefreshMode(3);
    elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
      @Override public void onRefresh() {
        reloadFirstPage();
      }

      @Override public void onLoadMore() {
        loadNextPage();
      }
    });

    // Hide the bottom bar while scrolling down, show it again while scrolling up
    rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A downward scroll of more than 4dp hides the bar unless it is already fully off-screen
        // (translationY equal to its height). An upward scroll of more than 4dp shows it when it
        // is moved at all. Smaller moves leave it as it is.
        if (dy > DialogUtils.dp2px(4) && bottomLayout.getTranslationY() < bottomLayout.getHeight()) {
          hideBottomBar();
        } else if (dy < -DialogUtils.dp2px(4) && bottomLayout.getTranslationY() > 0) {
          showBottomBar();
        }
        super.onScrolled(recyclerView, dx, dy);
      }
    });
    elasticLayout.setOnScrollListener(new ElasticLayout.ScrollListener() {
      @Override public void onScroll(int dx, int dy, int dumpedX, int dumpedY) {
        // Handles the elastic layout's own scrolls with a 2dp threshold and a check on the sign of
        // dumpedY. The third branch shows the bar when dumpedY was positive and this move takes it
        // to zero or below, e.g. dumpedY 10 with dy -12 gives -2.
        if (dy > DialogUtils.dp2px(2) && dumpedY >= 0 && bottomLayout.getTranslationY() < bottomLayout.getHeight()) {
          hideBottomBar();
        } else if (dy < -DialogUtils.dp2px(2) && dumpedY <= 0 && bottomLayout.getTranslationY() > 0) {
          showBottomBar();
        } else if (dumpedY > 0 && dumpedY + dy <= 0 && bottomLayout.getTranslationY() > 0) {
          showBottomBar();
        }
      }
    });
  }

  private void hideBottomBar() {
    // Animating translationY to the bar's height moves it fully below its laid-out position over
    // 300 ms; showBottomBar animates back to 0.
    bottomLayout.animate()
        .translationY(bottomLayout.getHeight())
        .setDuration(300)
        .setInterpolator(new DecelerateInterpolator())
        .start();
  }

  private void showBottomBar() {
    bottomLayout.animate()
        .translationY(0)
        .setDuration(300)
        .setInterpolator(new DecelerateInterpolator())
        .start();
  }

  private int page = 1;
  /**
   * Each loadRecords increments this counter and captures the new value. If the year changes while
   * request 2 is in flight, request 3 starts, and the late response of request 2 fails the seq
   * check, so it cannot overwrite the new year's rows.
   */
  private int requestSeq;
  /**
   * Fixed when the activity is created and used as the upper limit for the right arrow.
   */
  private final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
  private int year = currentYear;

  private void loadRecords() {
    final int seq = ++requestSeq;
    // The range runs from the year followed by 0101 to the year followed by 1231, so each request
    // covers one whole year.
    BusinessRequests.queryCardTrans(this, false, new GetCardTransRequest(year + "0101", year + "1231", page, 10), new SimpleDealListener() {
      @Override public void onError(String message) {
        if (seq != requestSeq) return;
        elasticLayout.finishLoading();
        if (page == 1) {
          stateLayout.showError(message, new View.OnClickListener() {
            @Override public void onClick(View v) {
              restartLoading();
            }
          });
        } else {
          ToastUtils.show(TradeRecordActivity.this, message);
        }
      }

      @Override public void onSuccess(String msgCode) {
        if (seq != requestSeq) return;
        elasticLayout.finishLoading();
        TradeRecordBean recordBean = JsonUtils.fromJson(msgCode, TradeRecordBean.class);
        // The amount text is updated on every latest successful response, even when the list turns
        // out to be missing.
        amountTv.setText(recordBean.getSbkye());
        if (recordBean.getDs() != null) {
          // A first-page response replaces the rows, so a refresh or a year change does not mix
          // old and new entries.
          if (page == 1)
            items.clear();
          items.addAll(recordBean.getDs());
          page++;
          if (items.isEmpty())
            stateLayout.showEmpty();
          else
            stateLayout.showContent();
          // Fewer than the 10 requested rows marks the last page and sets mode 1; a full page
          // keeps mode 3.
          if (recordBean.getDs().size() < 10) elasticLayout.setRefreshMode(1);
          else elasticLayout.setRefreshMode(3);
        } else {
          // A missing list shows an error view with retry on the first page and a toast on later
          // pages; page is not advanced, so the next load-more asks for the same page again.
          if (page == 1) {
            stateLayout.showError("\u6570\u636e\u9519\u8bef", new View.OnClickListener() {
              @Override public void onClick(View v) {
                restartLoading();
              }
            });
          } else {
            ToastUtils.show(TradeRecordActivity.this, "\u6570\u636e\u9519\u8bef");
          }
        }
        // Runs on every latest response, including the missing-list branch.
        adapter.notifyDataSetChanged();
      }
    });
  }

  private void loadNextPage() {
    loadRecords();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trade_record_zb);
    setTransparentStatusBar();
    ButterKnife.bind(this);
    initViews();
    // Runs after initViews so the adapter and layouts exist when the callback fires.
    restartLoading();
  }

  @OnClick(R.id.iv_left) public void onLeftClick() {
    // There is no lower limit; each click moves back one year and reloads from page 1 behind the
    // loading view.
    year--;
    yearTv.setText(year + "年");
    restartLoading();
  }

  @OnClick(R.id.iv_right) public void onRightClick() {
    // The year can rise only up to the year held in currentYear.
    if (year < currentYear) {
      year++;
      yearTv.setText(year + "年");
      restartLoading();
    }
  }

  @Override public void onItemCLick(TradeListItem data, int position) {
    // Opens the TradeDetailActivity in the trade_record package rather than the one in this
    // package, passing the row's getJshid value under the key "xflsh".
    Intent intent = new Intent(TradeRecordActivity.this, cn.com.solvovex.mhsc.models.trade_record.activity.TradeDetailActivity.class);
    intent.putExtra("xflsh", data.getData().getJshid());
    startActivity(intent);
  }
}
