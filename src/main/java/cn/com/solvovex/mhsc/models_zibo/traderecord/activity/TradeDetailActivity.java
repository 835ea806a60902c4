/*
 * Shows a paged list of detail rows for the id passed in the launching intent under "jshid", with
 * the status bar tinted from the header image. onCreate reads the id, starts the palette task,
 * binds the views, wires the adapter and the elastic layout's load-more callback, then calls
 * reload for the first page. loadDetails asks for the current page with a page size of 10. Its
 * callback appends rows, advances page and picks the empty, content or error state, so page is the
 * cursor shared by the reload path and the load-more path.
 */
package cn.com.solvovex.mhsc.models_zibo.traderecord.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.adapter.SimpleAdapter;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.DetailListItem;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.QueryCardScriptItemRequest;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.TradeDetailBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailActivity extends BaseActivity {
  @BindView(R.id.rv) RecyclerView rv;
  @BindView(R.id.layout_elastic) ElasticLayout elasticLayout;
  @BindView(R.id.layout_state) MultiStateLayout stateLayout;
  private String jshId;
  private Bitmap topBitmap;
  /**
   * Backs the adapter and is changed in place, so the adapter sees new rows once
   * notifyDataSetChanged runs.
   */
  private List<DetailListItem> items = new ArrayList<>();
  private SimpleAdapter adapter;

  private void initViews() {
    adapter = new SimpleAdapter(items);
    rv.setLayoutManager(new LinearLayoutManager(this));
    rv.setAdapter(adapter);
    elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
      @Override public void onLoadMore() {
        refresh();
      }

      @Override public void onRefresh() {

      }
    });
  }

  /**
   * Next page to request: reload sets it to 1, and only a response with a non-null list increments
   * it.
   */
  private int page = 1;

  private void loadDetails() {
    BusinessRequests.queryCardScriptItem(this, false, new QueryCardScriptItemRequest(jshId, page, 10), new SimpleDealListener() {

      @Override public void onError(String message) {
        elasticLayout.finishLoading();
        // Only a failed first page replaces the screen with an error view whose retry restarts
        // from page 1; a failed later page keeps the shown rows and only shows a toast.
        if (page == 1) {
          stateLayout.showError(message, new View.OnClickListener() {
            @Override public void onClick(View v) {
              reload();
            }
          });
        } else {
          ToastUtils.show(TradeDetailActivity.this, message);
        }
      }

      @Override public void onSuccess(String msgCode) {
        elasticLayout.finishLoading();
        TradeDetailBean detailBean = JsonUtils.fromJson(msgCode, TradeDetailBean.class);
        if (detailBean.getDs() != null) {
          // A first-page response replaces the rows instead of appending, so a retry after an
          // error does not duplicate them.
          if (page == 1) items.clear();
          items.addAll(detailBean.getDs());
          page++;
          if (items.isEmpty())
            stateLayout.showEmpty();
          else
            stateLayout.showContent();
          // A page shorter than the 10 requested is treated as the last one: 7 rows set refresh
          // mode 0, while a full 10 sets mode 2 so loading more stays possible.
          if (detailBean.getDs().size() < 10) elasticLayout.setRefreshMode(0);
          else elasticLayout.setRefreshMode(2);
        } else {
          // A response without a list goes through the same handling as a failed request, and page
          // is not advanced.
          onError("\u6570\u636e\u6709\u8bef");
        }
        adapter.notifyDataSetChanged();
      }
    });
  }

  private void refresh() {
    loadDetails();
  }

  private void reload() {
    stateLayout.showLoading();
    // page is reset before loadDetails so the request and the callback's page == 1 checks both see
    // the first page.
    elasticLayout.setRefreshMode(0);
    page = 1;
    loadDetails();
  }


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    jshId = getIntent().getStringExtra("jshid");
    topBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_trade_record_top);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      //noinspection ConstantConditions
      Palette.from(topBitmap).generate(new Palette.PaletteAsyncListener() {
        @Override public void onGenerated(Palette palette) {
          window.setStatusBarColor(palette.getMutedColor(Color.parseColor("#E12C21")));
        }
      });
    }

    setContentView(R.layout.activity_trade_detail_zb);
    ButterKnife.bind(this);
    initViews();
    // reload runs after binding and initViews because its callback uses the adapter and the bound
    // layouts.
    reload();
  }
}
