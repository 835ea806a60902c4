/*
 * Shows one year's transaction records in a pull-to-refresh list, with arrows to change the year
 * and a balance label. refreshData and loadNextPage turn the selected year into a yyyyMMdd range
 * and ask the presenter for records. Results come back through the TradeListView callbacks:
 * onSummaryLoaded replaces the rows and sets pageIndex to 1, onListLoaded appends a page and
 * increments it, and the error and failure callbacks stop the spinner or show the retry view.
 * dataStore is shared by reference with the adapter, so every change to it is followed by
 * notifyDataSetChanged. initViews must build the presenter, dataStore and adapter before the first
 * refreshData.
 */
package cn.com.solvovex.mhsc.models.trade_record.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.models.trade.adapter.IncomeRecordAdapter;
import cn.com.solvovex.mhsc.models.traderecord.TransactionRecordPresenter;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.solvovex.framework.util.DateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TransactionRecordListActivity extends BaseActivity  implements TradeListView ,View.OnClickListener{
    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    @BindView(R.id.layout_no_data)
    RelativeLayout noDataLayout;
    @BindView(R.id.txt_sbkye)
    TextView txt_sbkye;
    @BindView(R.id.layout_load_fail)
    RelativeLayout loadFailLayout;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.txt_year)
    TextView tvYear;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.img_right)
    ImageView img_right;
    /**
     * Stays true until the first onSummaryLoaded, so the balance label is only filled from that
     * first response.
     */
    private boolean firstLoad = true;
    /**
     * Number of the last page held in dataStore; onSummaryLoaded sets it to 1 and each non-empty
     * onListLoaded adds one, and loadNextPage asks for the page after it.
     */
    private int pageIndex = 0;
    private DataStore dataStore;
    private IncomeRecordAdapter adapter;
    private TransactionRecordPresenter presenter;
    @BindView(R.id.iv_load_fail)
    ImageView mIv_loadfail;
    @BindView(R.id.iv)
    ImageView mIv_nodata;
    @BindView(R.id.tv_nodata)
    TextView mTv_nodata;
    @BindView(R.id.iv_back)
    ImageView backIv;

    /**
     * Starts at the current year; the year arrows move it, and refreshData and loadNextPage
     * rebuild the date range from it.
     */
    private int year = DateUtil.getCurrentYear();
    private String startDate;
    private String endDate;

    /**
     * Builds the range from the first to the last day of the year, so a year Y gives "Y0101" and
     * "Y1231"; it runs before each request so a changed year takes effect.
     */
    private void updateDateRange() {
        startDate = year + "0101";
        endDate = year + "1231";
    }

    @Override
    public void onRequestDone(Object msg) {
        // Only stops the pull indicator; the list and the empty or failure views are left as they
        // are.
        listView.onRefreshComplete();
    }

    @Override
    public void onError(Object msg) {
        // Stops the indicator and toasts the message text; a null message gives no toast.
        listView.onRefreshComplete();
        if (msg != null) {
            ToastUtils.getInstance(this).show(msg + "");
        }
    }

    private static final String logTag = "Debug_" + TransactionRecordListActivity.class.getSimpleName();

    @Override
    public void onListLoaded(Object msg) {
        // Appends one page to the current rows; a missing or unreadable "ds" leaves the list and
        // pageIndex unchanged.
        listView.onRefreshComplete();
        DataObject dataObject = (DataObject) msg;
        ArrayList<DataObject> result = null;
        try {
            result = dataObject.getDataStore("ds");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return;
        }
        // fewer rows than a full page: no more pages to load
        if (result.size() < 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        // An empty page adds nothing and leaves pageIndex unchanged. If addRow throws, pageIndex
        // is not incremented, so the next pull-up asks for the same page again.
        if (result.size() > 0) {
            try {
                for (DataObject object : result) {
                    dataStore.addRow(object);
                }
                adapter.notifyDataSetChanged();
                pageIndex++;
            } catch (Exception e) {
                Logger.e(logTag, "exception occurred while refresh list");
            }
        }
    }

    @Override
    public void onLoadFailed(Object msg) {
        // Hides both the list and the empty view and shows the failure layout. Each failure sets a
        // new click listener on it, replacing the previous one.
        listView.onRefreshComplete();
        mIv_loadfail.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping retries the first page and hides the failure layout until the next
                // response.
                refreshData();
                loadFailLayout.setVisibility(View.GONE);
            }
        });
    }

    public void initViews() {
        Intent intent = getIntent();
        String fid = intent.getStringExtra("fid");
        String title = intent.getStringExtra("title");


        // Walks the global function list and, for the segment matching the given id, looks up the
        // entry whose id equals the "fid" extra; nothing found here is shown on screen.
        for (int i = 0; i < ConstantRuningFunction.allfunctionList.size(); ++i) {
            AllFunction allFunction = ConstantRuningFunction.allfunctionList.get(i);
            LogUtils.d(logTag, "initGrid:allFunction:" + allFunction);
            if (allFunction.getSegid() != null)
                switch (allFunction.getSegid()) {

                    case "3701S004":
                        LogUtils.d(logTag, "initGrid:allFunction:S006");
                        List<Commonfunction> commonfunctions = allFunction.getSegment();
                        if (commonfunctions != null) {

                            List<Commonfunction> listc = new LinkedList<>();
                            for (int j = 0; j < commonfunctions.size(); ++j) {
                                Commonfunction commonfunction = commonfunctions.get(j);
                                LogUtils.d(logTag, "initGrid:allFunction:commonfunction:" + commonfunction);
                                if (commonfunction != null) {
                                    String id = commonfunction.getId();
                                    commonfunction.getSxh();
                                    for (int k = 0; k < Constant.functions.length; ++k) {
                                        if (id != null &&id.equals(fid)) {
                                            String name = commonfunction.getName();
                                            break;
                                        }
                                    }
                                }

                            }
                        }

                        break;

                }
        }
        labelToolbarCenter.setText("社保卡交易记录");
               backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first-page request is sent only after the presenter, dataStore and adapter exist,
        // because the callbacks write into dataStore and notify the adapter.
        mIv_nodata.setVisibility(View.VISIBLE);
        updateDateRange();
        tvYear.setText(year + "年");
        img_left.setOnClickListener(this);
        img_right.setOnClickListener(this);
        presenter = new TransactionRecordPresenter(this);
        dataStore = new DataStore();
        adapter = new IncomeRecordAdapter(this, dataStore);

        // BOTH allows pull-down to reload and pull-up to fetch more; a response with fewer than 20
        // rows narrows this to pull-down only.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops the indicator 5 ms after the gesture, whether or not the request has
                // answered; the response callbacks call onRefreshComplete again.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 5);
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 5);
                loadNextPage();
            }
        });
        listView.setAdapter(adapter);

        refreshData();
    }

    /**
     * Asks for page pageIndex + 1 with 20 rows: after a refresh pageIndex is 1, so the first
     * pull-up requests page 2, and a successful append makes the next one request page 3.
     */
    public void loadNextPage() {
        updateDateRange();
        noDataLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        presenter.loadMoreRecords(pageIndex + 1, 20, startDate, endDate);
    }

    /**
     * Turns pull-up back on, because a short result may have switched it off, and clears both
     * status layouts before asking the presenter for a fresh first page.
     */
    public void refreshData() {
        updateDateRange();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        noDataLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        presenter.refreshRecords(startDate, endDate);
    }


    @Override
    public void onSummaryLoaded(Object msg) {
        listView.onRefreshComplete();
        DataObject dataObject = (DataObject) msg;
        ArrayList<DataObject> result = null;
        try {
            dataObject.getString("wkts");
            result = dataObject.getDataStore("ds");
            dataObject.getString("tsxx");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // the card balance is only shown on the first load
        if (firstLoad && dataObject != null) {
            double sbkyeD1 = 0;
            try {
                // A missing or unreadable "sbkye" leaves the label unchanged; the exception is
                // only printed.
                sbkyeD1 = dataObject.getDouble("sbkye");
                if (txt_sbkye != null) {

                    txt_sbkye.setText("￥" + sbkyeD1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        firstLoad = false;

        // Clears the existing store instead of replacing it when it exists, because the adapter
        // holds a reference to this same object.
        if (dataStore != null) {
            dataStore.clear();
        } else {
            dataStore = new DataStore();
        }
        try {
            for (DataObject object : result) {
                dataStore.addRow(object);
            }
        } catch (Exception e) {
            Logger.e(logTag, "Exception occurred while add DataObjects to list");
        }

        adapter.notifyDataSetChanged();
        // The store now holds page 1, so the next pull-up asks for page 2.
        pageIndex = 1;

        int ds_size = dataStore.size();
        if (ds_size <= 0) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            mTv_nodata.setText("暂无数据");
            loadFailLayout.setVisibility(View.GONE);
        } else {
            // A first page with fewer than 20 rows is treated as the whole year, so pull-up is
            // switched off; for example, 7 rows leaves pull-down only.
            if (ds_size < 20) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // The year can move back without a lower limit. Rows are cleared and the adapter
                // notified before reloading, so rows from the old year are not shown while the
                // request runs.
                year = year - 1;
                tvYear.setText(year + "年");

                if (dataStore != null && listView != null && adapter != null) {
                    dataStore.clear();
                    adapter.notifyDataSetChanged();
                }
                refreshData();
                break;

            case R.id.img_right:
                int current = DateUtil.getCurrentYear();
                // Moving forward past the current year is undone: if year is already the current
                // year, it becomes current + 1, is reset to current, and no request is sent and
                // the label is not changed.
                year = year + 1;
                if (year <= current) {
                    tvYear.setText(year + "年");
                    if (dataStore != null && listView != null && adapter != null) {
                        dataStore.clear();
                        adapter.notifyDataSetChanged();
                    }
                    refreshData();

                } else {
                    year = current;
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_record_list);
        ButterKnife.bind(this);
        initViews();
    }
}
