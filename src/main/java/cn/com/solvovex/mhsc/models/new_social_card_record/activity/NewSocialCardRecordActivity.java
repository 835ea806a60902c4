/*
 * Shows a paged list of card transactions for a date range, together with a balance, and lets the
 * user move that range by year or, in the weiHai flavor, by month. Every load goes through
 * loadRecords, which sends startDate, endDate and pageIndex with a page size of 10 and fills the
 * shared items list that the adapter draws. initView and the click handlers set the date fields,
 * then call reload to go back to page 1 with the loading state. Pull-to-refresh and load-more from
 * the elastic layout reuse the same request, and scrolling either the list or the elastic layout
 * slides the two bottom bars out of view or back.
 */
package cn.com.solvovex.mhsc.models.new_social_card_record.activity;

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

import cn.com.solvovex.library.android.utils.datepicker.YearMonthPicker;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.new_social_card_record.adapter.NewSocialCardRecordAdapter;
import cn.com.solvovex.mhsc.models.new_social_card_record.bean.NewCardItemBean;
import cn.com.solvovex.mhsc.models.new_social_card_record.bean.NewCardRecordBean;
import cn.com.solvovex.mhsc.models.new_social_card_record.bean.NewCardRecordListBean;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.GetCardTransRequest;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.display.DensityUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewSocialCardRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.iv_left)
    ImageView leftIv;
    @BindView(R.id.iv_right)
    ImageView rightIv;
    @BindView(R.id.tv_year)
    TextView dateShow;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_amount)
    TextView amountTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;
    @BindView(R.id.layout_bottom)
    LinearLayout bottomLayout;
    @BindView(R.id.iv_left2)
    ImageView leftIv2;
    @BindView(R.id.iv_right2)
    ImageView rightIv2;
    @BindView(R.id.tv_year2)
    TextView dateShow2;
    @BindView(R.id.layout_bottom2)
    LinearLayout bottomLayout2;

    private NewSocialCardRecordAdapter adapter;
    /**
     * One-based page number sent with the next request. refresh and reload set it to 1, and only a
     * response that carries data advances it, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Counts issued requests so only the latest response is applied.
     */
    private int requestSerial = 0;
    public String startDate;
    public String endDate;
    private final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH is zero-based, so currentMonth is 2 in March. selectedMonth adds 1 so it
     * holds the months 1 to 12 used in the date strings.
     */
    private final int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int selectedYear = currentYear, selectedMonth =currentMonth+1 ;
    /**
     * The adapter is built with this same list, so changes made here appear once
     * notifyDataSetChanged runs.
     */
    private List<NewCardItemBean> items = new ArrayList<>();

    /**
     * Animates both bars back to translation 0 over 300 ms. The bar that initView set to GONE is
     * moved too, with no visible effect.
     */
    private void showBottomLayouts() {
        bottomLayout.animate().translationY(0)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        bottomLayout2.animate().translationY(0)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private void loadRecords() {
        // The incremented value is captured in a final local so each callback can compare it with
        // the field. If a reload starts while an older request is still in flight, the older
        // callbacks return early and leave the views alone.
        final int serial = ++requestSerial;
        BusinessRequests.getCardTrans(NewSocialCardRecordActivity.this, false,
                new GetCardTransRequest(startDate, endDate, pageIndex, 10),
                new SimpleDealListener() {
                    @Override
                    public void onError(String error) {
                        if (serial != requestSerial) {
                            return;
                        }
                        elasticLayout.stopRefresh();
                        // On the first page, an error replaces the whole content with a retry view
                        // that calls reload. On later pages the loaded rows stay and only a toast
                        // appears.
                        if (pageIndex == 1) {
                            stateLayout.showError(error, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reload();
                                }
                            });
                        } else {
                            ToastUtils.showToast(NewSocialCardRecordActivity.this, error);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        elasticLayout.stopRefresh();

                        // The value from getYe goes into amountTv unchanged. The data field is
                        // JSON text; wrapping it as {data:...} lets it parse into the list held by
                        // NewCardRecordListBean.
                        NewCardRecordBean newCardRecordBean = JsonUtils.fromJson(result, NewCardRecordBean.class);
                        amountTv.setText(newCardRecordBean.getYe());
                        String data = newCardRecordBean.getData();
                        if (data != null) {
                            NewCardRecordListBean recordList = JsonUtils.fromJson("{data:" + data + "}", NewCardRecordListBean.class);
                            List<NewCardItemBean> list = recordList.getData();
                            // Page 1 replaces the list and later pages append to it. For example,
                            // pages of 10 and then 4 rows leave 14 items and pageIndex at 3.
                            if (pageIndex == 1) {
                                items.clear();
                            }
                            items.addAll(list);
                            pageIndex++;

                            // The empty state depends on the accumulated list, not on the page
                            // just received.
                            if (items.isEmpty()) {
                                stateLayout.showEmpty();
                            } else {
                                stateLayout.showContent();
                            }

                            // a short page means there is nothing more to load
                            if (list.size() < 10) {
                                // A full page of 10 keeps mode 3, the mode initView starts with.
                                // Nine rows or fewer switch to mode 1.
                                elasticLayout.setRefreshMode(1);
                            } else {
                                elasticLayout.setRefreshMode(3);
                            }
                        } else {
                            // A response without data is treated like an error: the full error
                            // view on page 1, a toast otherwise. pageIndex is not advanced.
                            if (pageIndex == 1) {
                                stateLayout.showError("数据错误", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        reload();
                                    }
                                });
                            } else {
                                ToastUtils.showToast(NewSocialCardRecordActivity.this, "数据错误");
                            }
                        }

                        // Runs after both branches, so the list is redrawn even when only an error
                        // was reported.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Asks for the page at the current pageIndex, which the last successful load has already moved
     * forward.
     */
    private void loadMore() {
        loadRecords();
    }

    /**
     * Restarts at page 1 without switching the state layout to loading, unlike reload. stopRefresh
     * in the callbacks ends the pull.
     */
    private void refresh() {
        pageIndex = 1;
        loadRecords();
    }

    /**
     * Used at startup, after every date change and by the retry views. Mode 0 holds until the
     * response sets mode 1 or 3.
     */
    private void reload() {
        stateLayout.showLoading();
        elasticLayout.setRefreshMode(0);
        pageIndex = 1;
        loadRecords();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_card_record);
        // Binding must follow setContentView so the annotated views exist, and must come before
        // the listeners and initView use them.
        ButterKnife.bind(this);
        leftIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        leftIv2.setOnClickListener(this);
        rightIv2.setOnClickListener(this);
        dateShow2.setOnClickListener(this);
        initView();
        // Depends on initView having already set startDate, endDate and the adapter.
        reload();
    }

    private void initView() {
        // The weiHai flavor starts the range on day 01 of the selected month. Other flavors start
        // on January 1 of the current year. Both end on the last day of the current month, e.g.
        // March 2024 gives 20240301 to 20240331, or 20240101 to 20240331.
        if (Flavor.weiHai.match()) {
            startDate = selectedYear + formatMonth(selectedMonth)+ "01";
            bottomLayout.setVisibility(View.GONE);

            String mon = formatMonth(selectedMonth);
            dateShow2.setText(selectedYear + "年" +mon + "月");
        } else {
            startDate = selectedYear + "0101";
            bottomLayout2.setVisibility(View.GONE);

            dateShow.setText(selectedYear + "年");
        }
        endDate = getMonthEndDate( selectedYear, selectedMonth);

        adapter = new NewSocialCardRecordAdapter(items);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        elasticLayout.setRefreshMode(3);
        elasticLayout.setRefreshListener(new ElasticLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A downward list scroll of more than 4 dp hides the bars if either is not fully
                // hidden. An upward scroll of more than 4 dp shows them if either is offset.
                // Smaller moves change nothing.
                if (dy > DensityUtils.dp(4) && ((bottomLayout.getTranslationY() < bottomLayout.getHeight()) || (bottomLayout2.getTranslationY() < bottomLayout2.getHeight()))) {
                    hideBottomLayouts();
                } else if (dy < -DensityUtils.dp(4) && ((bottomLayout.getTranslationY() > 0) || (bottomLayout2.getTranslationY() > 0))) {
                    showBottomLayouts();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        elasticLayout.setOnScrollListener(new ElasticLayout.OnScrollListener() {
            @Override
            public void onScroll(int state, int y, int ty, int dy) {
                // The elastic layout reports its offset y and the change dy. The bars hide past +2
                // dp while dy is not negative, and show past -2 dp while dy is not positive. The
                // third branch shows them when a positive dy brings y plus dy to zero or below.
                if (y > DensityUtils.dp(2) && dy >= 0 && ((bottomLayout.getTranslationY() < bottomLayout.getHeight()) || (bottomLayout2.getTranslationY() < bottomLayout2.getHeight()))) {
                    hideBottomLayouts();
                } else if (y < -DensityUtils.dp(2) && dy <= 0 && ((bottomLayout.getTranslationY() > 0) || (bottomLayout2.getTranslationY() > 0))) {
                    showBottomLayouts();
                } else if (dy > 0 && y + dy <= 0 && ((bottomLayout.getTranslationY() > 0) || (bottomLayout2.getTranslationY() > 0))) {
                    showBottomLayouts();
                }
            }
        });
    }

    /**
     * Moves each bar down by its own height, out of its area, over 300 ms.
     */
    private void hideBottomLayouts() {
        bottomLayout.animate().translationY(bottomLayout.getHeight())
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        bottomLayout2.animate().translationY(bottomLayout2.getHeight())
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
    /**
     * Builds a yyyyMMdd string for the month's last day, e.g. (2024, 2) gives 20240229 and (2023,
     * 11) gives 20231130. Any month not in the 31-day or 30-day lists, including values such as 0
     * or 13, takes the February branch.
     */
    public String getMonthEndDate(int year,int month) {
        //得到的结束日期是合法的只是在闰年情况考虑不太周全
        String endDate = "";
        if (year % 4 == 0) {
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                endDate = year +formatMonth(month)+"31";
            } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                endDate=year +formatMonth(month)+"30";
            }else {
                endDate=year +formatMonth(month)+"29";
            }

        }else {
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                endDate = year +formatMonth(month)+"31";
            } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                endDate=year +formatMonth(month)+"30";
            }else {
                endDate=year +formatMonth(month)+"28";
            }
        }
        return endDate;
    }

    /**
     * Pads with a leading zero for any value up to 9, so 3 becomes 03, 11 stays 11 and 0 becomes
     * 00.
     */
    public String formatMonth(int m) {
        String s = "";
        if (m <=9) {
            s = "0" + m;
        } else {
            s = (m + "");
        }
        return s;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Moving forward covers whole past years until the next year would reach
                // currentYear. From then on it stays pinned to currentYear, ending at the last day
                // of selectedMonth. With currentYear 2024, 2022 moves to all of 2023, and 2023 or
                // 2024 gives 2024 up to selectedMonth.
                if (selectedYear + 1 < currentYear) {
                    selectedYear += 1;
                    startDate = selectedYear + "0101";
                    endDate = selectedYear + "1231";
                    dateShow.setText(selectedYear + "年");
                } else {
                    selectedYear = currentYear;
                    startDate = selectedYear + "0101";
                    endDate=getMonthEndDate(selectedYear, selectedMonth);
                    dateShow.setText(selectedYear + "年");
                }
                reload();
                break;
            case R.id.iv_left:
                // Has no lower bound. Each tap covers the whole previous year.
                selectedYear -= 1;
                startDate = selectedYear + "0101";
                endDate = selectedYear + "1231";
                dateShow.setText(selectedYear + "年");
                reload();
                break;

            case R.id.iv_right2:
                // December rolls over to January of the next year. If that passes currentYear,
                // December is restored and the case breaks before reload, so nothing is requested.
                if (selectedMonth == 12) {
                    selectedYear += 1;
                    selectedMonth = 1;
                    if (selectedYear > currentYear) {
                        selectedYear = currentYear;
                        selectedMonth = 12;
                        break;
                    }
                } else {
                    selectedMonth += 1;
                }
                String mon = formatMonth(selectedMonth);
                startDate = selectedYear + mon + "01";
                // Parsing the padded string gives back selectedMonth, e.g. 03 becomes 3.
                endDate=getMonthEndDate(selectedYear, Integer.valueOf(mon));
                dateShow2.setText(selectedYear + "年" +mon+ "月");
                reload();
                break;
            case R.id.iv_left2:
                // January rolls back to December of the previous year. There is no lower bound.
                if (selectedMonth == 1) {
                    selectedYear -= 1;
                    selectedMonth = 12;
                } else {
                    selectedMonth -= 1;
                }
              String mon2 = formatMonth(selectedMonth);
                startDate = selectedYear + mon2 + "01";
                endDate=getMonthEndDate(selectedYear, Integer.valueOf(mon2));
                dateShow2.setText(selectedYear + "年" +mon2+ "月");
                reload();
                break;
            case R.id.tv_year2:
                // Both the range end and the initial selection are passed currentYear and
                // currentMonth. The picked strings then replace selectedYear and selectedMonth
                // before the dates are rebuilt and the list reloads.
                YearMonthPicker<TextView> pk = new YearMonthPicker(this);
                pk.setTitle("请选择年月")
                        .setTarget(dateShow2)
                        .setRangeEnd(currentYear, currentMonth)
                        .setSelected(currentYear, currentMonth)
                        .show(new YearMonthPicker.YearMonthPickListener<TextView>() {

                            @Override
                            public void onYearMonthPick(TextView target, String year, String month) {
                                 // The month is padded for the label and date strings, then parsed
                                 // back so selectedMonth stays a plain number, e.g. 5 becomes 05
                                 // and then 5.
                                 String s = formatMonth(Integer.valueOf(month));
                                 selectedYear = Integer.valueOf(year);
                                 selectedMonth = Integer.valueOf(s);
                                 dateShow2.setText(year + "年" + s + "月");
                                 startDate=selectedYear+s+ "01";
                                 endDate=getMonthEndDate(selectedYear, selectedMonth);
                                 reload();

                            }
                        });
                break;
        }
    }

}
