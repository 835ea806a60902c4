/*
 * Shows a paged list of trade records for a date range and hands loading to TradeListPresenter,
 * whose results come back through onSummaryLoaded, onListLoaded, onLoadFailed, onError and
 * onRequestDone. onSummaryLoaded replaces the shared records store and sets pageIndex to 1, while
 * onListLoaded appends a page and advances pageIndex. refreshList and loadNextPage send startDate
 * and endDate, which are yyyyMMdd strings covering one month under the taiAn flavor or one year
 * otherwise. The arrow buttons and the year-month picker move that range and reload. initViews
 * must run before any request or callback, because it creates the presenter, the records store and
 * the adapter.
 */
package cn.com.solvovex.mhsc.models.trade_record.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.datepicker.YearMonthPicker;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.trade.adapter.TradeRecordAdapter;
import cn.com.solvovex.mhsc.models.traderecord.TradeListPresenter;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.solvovex.framework.util.DateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class TradeListActivity extends BaseActivity implements TradeListView, View.OnClickListener {
    private static final String logTag = "Debug_" + TradeListActivity.class.getSimpleName();

    @BindView(R.id.list_view)
    PullToRefreshListView listView;

    @BindView(R.id.img_left)
    ImageView leftImg;

    @BindView(R.id.img_right)
    ImageView rightImg;

    @BindView(R.id.txt_year)
    TextView tvYear;

    @BindView(R.id.txt_yearTaiAn)
    TextView tvYearTA;

    @BindView(R.id.layout_no_data)
    RelativeLayout noDataLayout;

    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    @BindView(R.id.layout_load_fail)
    RelativeLayout loadFailLayout;
    @BindView(R.id.iv)
    ImageView mIv_nodata;
    @BindView(R.id.iv_load_fail)
    ImageView mIv_loadfail;
    @BindView(R.id.tv_nodata)
    TextView mTv_nodata;
    @BindView(R.id.tv_load_fail)
    TextView mTv_loadFail;
    @BindView(R.id.llayout_sbkye)
    LinearLayout llayout_sbkye;
    @BindView(R.id.txt_sbkye)
    TextView txt_sbkye;
    /**
     * Cleared by the first onSummaryLoaded, so only the first summary writes the card balance
     * text.
     */
    private boolean firstLoad=true;
    @BindView(R.id.label_toolbar_center)
    TextView mTv_center;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Looked up by id in initViews rather than bound, so it is null until initViews runs.
     */
    private LinearLayout tipsLayout;

    /**
     * Number of pages currently held: onSummaryLoaded sets it to 1, each non-empty onListLoaded
     * adds one, and loadNextPage requests pageIndex + 1.
     */
    private int pageIndex = 0;
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar months are zero-based (0 is January), and both values are read once when the
     * activity is constructed.
     */
    private final int thisMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int selectedYear = thisYear;
    /**
     * Converted to 1–12 for display and date strings; for example, in March thisMonth is 2 and
     * selectedMonth is 3.
     */
    private int selectedMonth = thisMonth + 1;

    public String startDate;
    public String endDate;

    private TradeListPresenter tradeModel;
    /**
     * The same store instance is handed to the adapter, so every change to it needs
     * notifyDataSetChanged to reach the list.
     */
    private DataStore records;
    private TradeRecordAdapter adapter;

    @Override
    public void onRequestDone(Object obj) {
        listView.onRefreshComplete();
    }

    @Override
    public void onError(Object obj) {
        listView.onRefreshComplete();

        // Concatenating with an empty string shows any non-null object through its toString.
        if (obj != null) ToastUtils.getInstance(this).showToast("" + obj);
    }

    @Override
    public void onListLoaded(Object obj) {
        listView.onRefreshComplete();
        DataObject dataObject = (DataObject) obj;
        ArrayList<DataObject> list = null;
        // A null obj makes getDataStore throw here; the exception is caught, list stays null and
        // the method returns without changes.
        try {
            list = (ArrayList<DataObject>) dataObject.getDataStore("ds");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            return;
        }

        // 20 is the page size loadNextPage asks for, so a shorter page is taken as the last one
        // and pull-up loading is switched off until refreshList restores BOTH.
        if (list.size() < 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        // An empty page leaves pageIndex unchanged, so the next pull-up asks for the same page
        // again.
        if (list.size() > 0) {
            try {
                for (DataObject dobj : list) {
                    records.addRow(dobj);
                }

                adapter.notifyDataSetChanged();
                // Advanced only after the rows were added and the adapter notified without an
                // exception.
                pageIndex++;
            } catch (Exception e) {
                Logger.error(logTag, "exception occurred while refresh list");
            }
        }
    }

    @Override
    public void onSummaryLoaded(Object obj) {
        listView.onRefreshComplete();

        // Stays empty unless the summary supplies it; it becomes the no-data text only for the
        // jinan package.
        String wkts = "";
        ArrayList<DataObject> list = null;

        DataObject dataObject = (DataObject) obj;
        try {
            wkts = dataObject.getString("wkts");
            list = (ArrayList<DataObject>) dataObject.getDataStore("ds");
            // The tips line is shown only under the taiAn flavor, and is skipped when an earlier
            // getter throws.
            if(Flavor.taiAn.match()){
                String tsxx = dataObject.getString("tsxx");
                tipsLayout.setVisibility(View.VISIBLE);
                tvTips.setText(tsxx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if( firstLoad){
            if(dataObject!=null){
                try {
                    // Any failure to read the balance leaves the old text, and firstLoad is
                    // cleared anyway, so it is never retried.
                    double sbkye = dataObject.getDouble("sbkye");
                    if(txt_sbkye!=null){
                        // Plain double concatenation, so a balance of 12.5 shows as ￥12.5.
                        txt_sbkye.setText("￥"+sbkye);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        firstLoad=false;
        // The existing store is cleared rather than replaced, so the adapter keeps pointing at the
        // same object.
        if (records != null) {
            records.clear();
        } else {
            records = new DataStore();
        }
        try {
            // A null list throws inside this try and is only logged, leaving the store empty so
            // the no-data layout is shown below.
            for (DataObject dobj : list) {
                records.addRow(dobj);
            }
        } catch (Exception e) {
            Logger.error(logTag, "Exception occurred while add DataObjects to list");
        }

        adapter.notifyDataSetChanged();

        // After a fresh summary the next loadNextPage requests page 2.
        pageIndex = 1;
        int size = records.size();
        if (size <= 0) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            if("cn.com.solvovex.mhsc_jinan".equals(BaseApplication.getInstance().readPackageName())){
                mTv_nodata.setText(wkts);
            } else {
                mTv_nodata.setText("暂无数据");
            }
            loadFailLayout.setVisibility(View.GONE);



        } else {
            // Same short-page rule as onListLoaded: fewer than 20 rows turns off pull-up.
            if (size < 20) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(Object obj) {
        listView.onRefreshComplete();
        // The jinan package shows the error text, and other packages show the failure image with
        // the layout's default text.
        if("cn.com.solvovex.mhsc_jinan".equals(BaseApplication.getInstance().readPackageName())){
            if (obj != null) mTv_loadFail.setText("" + obj);
        } else {
            mIv_loadfail.setVisibility(View.VISIBLE);
        }
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        // Tapping the failure layout retries with the current range; the listener is set again on
        // every failure.
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshList();
                loadFailLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        ButterKnife.bind(this);

        if("cn.com.solvovex.mhsc_jinan".equals(getAppPackage())){
            toolbar.setBackgroundResource(R.mipmap.bg_toolbar);
        }

        // Under taiAn the range starts on the first day of the selected month (2024, month 3 gives
        // 20240301); otherwise it starts on 1 January. The end is the last day of the current
        // month in both cases.
        if (Flavor.taiAn.match()) {
            startDate = selectedYear + formatMonth(selectedMonth) + "01";
        } else {
            startDate = selectedYear + "0101";
        }
        endDate = getLastDayOfMonth(selectedYear, selectedMonth);

        // Must follow the date setup, because initViews ends with refreshList, which sends
        // startDate and endDate.
        initViews();
    }
    public  void initViews(){

        if(getPackageName().equals("cn.com.solvovex.mhsc_taian")){
            txt4.setText("备注");
        }

        tipsLayout = (LinearLayout) findViewById(R.id.ll_tips);
        // The title extra is the fallback title; a configured function whose id equals fid
        // replaces it.
        String id=getIntent().getStringExtra("fid");
        String name=getIntent().getStringExtra("title");
        // Use the configured function name as the title when the function id matches
        for(int i=0;i<ConstantRuningFunction.allfunctionList.size();i++){
            AllFunction allFunction=ConstantRuningFunction.allfunctionList.get(i);
            LogUtils.debug(logTag,"initGrid:allFunction:"+allFunction);
            if(allFunction.getSegid()!=null){
                switch (allFunction.getSegid()){
                    // Only the segment with this id is searched for the matching function.
                    case "3701S004":

                        LogUtils.debug(logTag,"initGrid:allFunction:S006");
                        List<Commonfunction> commonfunctionList=allFunction.getSegment();
                        if(commonfunctionList!=null){
                            LinkedList<Commonfunction> list = new LinkedList<>();
                            for(int j=0;j<commonfunctionList.size();j++){
                                Commonfunction commonfunction=commonfunctionList.get(j);
                                LogUtils.debug(logTag,"initGrid:allFunction:commonfunction:"+commonfunction);
                                // The outer loop keeps running after a match, so when several
                                // entries share the id, the last one's name wins.
                                if(commonfunction!=null){
                                    String tid = commonfunction.getId();
                                    String xh = commonfunction.getSxh();

                                    for(int k=0;k<Constant.functionIds.length;k++){
                                        if(tid!=null&&tid.equals(id)){
                                            name=commonfunction.getName();
                                            break;
                                        }
                                    }

                                }
                            }

                        }
                        break;
                }
            }
        }
        // An empty name leaves the title that the layout already provides.
        if (!StringUtils.isEmpty(name)){
            mTv_center.setText(name);
        }



        String packageName=getAppPackage();
        // The no-data image is visible by default; the binzhou package adds the balance row,
        // weinan hides the bottom layout and jinan hides the image.
        mIv_nodata.setVisibility(View.VISIBLE);
        if (packageName!=null&&packageName.equals("cn.com.solvovex.mhsc_binzhou")) {
            llayout_sbkye.setVisibility(View.VISIBLE);
        } else if (packageName!=null&&packageName.equals("cn.com.solvovex.mhsc_weinan")){
            layoutBottom.setVisibility(View.GONE);
        }else if ("cn.com.solvovex.mhsc_jinan".equals(packageName)){
            mIv_nodata.setVisibility(View.GONE);
        }

        // taiAn shows a clickable year-month label that opens the picker, while other flavors show
        // only the year.
        if (Flavor.taiAn.match()) {
            tvYear.setVisibility(View.GONE);
            String date = formatMonth(selectedMonth);
            tvYearTA.setText(selectedYear + "年" + date + "月");
        } else {
            tvYearTA.setVisibility(View.GONE);
            tvYear.setText(selectedYear + "年");
        }

        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        tvYearTA.setOnClickListener(this);

        // Created before the refresh listener and refreshList, since the callbacks and paging use
        // all three.
        tradeModel = new TradeListPresenter(this);
        records = new DataStore();
        adapter = new TradeRecordAdapter(this, records);


        // BOTH lets pull-down reload and pull-up fetch the next page; the loaded callbacks narrow
        // this on a short page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The indicator is dismissed after 5 ms whatever the request does; the callbacks
                // also call onRefreshComplete when results arrive.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 5);
                refreshList();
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

        // Initial load for the range set in onCreate.
        refreshList();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left: {
                // Steps back one month and wraps January to December of the year before; for
                // example, 2024/1 becomes 2023/12 with the range 20231201 to 20231231.
                if (Flavor.taiAn.match()) {
                    if(selectedMonth==1) {
                        selectedYear--;
                        selectedMonth=12;
                    } else {
                        selectedMonth--;
                    }
                    String date = formatMonth(selectedMonth);
                    startDate = selectedYear + date + "01";
                    endDate = getLastDayOfMonth(selectedYear, Integer.valueOf(date));

                    tvYearTA.setText(selectedYear + "年" + date + "月");
                } else {

                    // Steps back one year, and the range becomes the whole year, for example
                    // 20230101 to 20231231.
                    selectedYear--;
                    if (selectedYear < thisYear) {
                        startDate = selectedYear + "0101";
                        endDate = selectedYear + "1231";
                    }
                    tvYear.setText(selectedYear + "年");
                    // Clears the rows now so the previous year's records are not shown while the
                    // new ones load.
                    if (records != null && listView != null && adapter != null) {
                        records.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                refreshList();
                break;
            }

            case R.id.img_right: {
                if (Flavor.taiAn.match()) {

                    // Going forward from December of the current year stays on that month and
                    // returns here, so the dates, the label and the list stay as they are.
                    if(selectedMonth==12) {
                        selectedYear++;
                        selectedMonth=1;
                        if(selectedYear>thisYear) {
                            selectedYear = thisYear;
                            selectedMonth = 12;
                            return;
                        }

                    } else {
                        // Within a year there is no upper bound check, and the range becomes the
                        // new month.
                        selectedMonth++;
                    }
                    String date = formatMonth(selectedMonth);

                    startDate = selectedYear + date + "01";
                    endDate = getLastDayOfMonth(selectedYear, Integer.valueOf(date));

                    tvYearTA.setText(selectedYear + "年" + date + "月");

                } else {
                    // When the new year passes the current one, it is clamped back and the range
                    // runs from 1 January to the end of selectedMonth. For example, with current
                    // year 2024 and month 5, the range is 20240101 to 20240531.
                    selectedYear++;
                    int curYear = DateUtil.getCurrentYear();
                    if (selectedYear <= curYear) {
                        startDate = selectedYear + "0101";
                        endDate = selectedYear + "1231";
                    } else {
                        selectedYear = curYear;
                        String month=formatMonth(selectedMonth);
                        startDate = selectedYear + "0101";
                        endDate = getLastDayOfMonth(selectedYear,Integer.parseInt(month));
                    }
                    tvYear.setText(selectedYear + "年");
                    if (records != null && listView != null && adapter != null) {
                        records.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                refreshList();

                break;
            }
            case R.id.txt_yearTaiAn: {
                // The picker range ends at and starts on thisYear/thisMonth, and both values are
                // passed as Calendar gave them.
                YearMonthPicker<TextView> yearMonthPicker = new YearMonthPicker<>(this);
                yearMonthPicker.setTitle("请选择年月")
                        .setTarget(tvYearTA)
                        .setRangeEnd(thisYear, thisMonth)
                        .setSelected(thisYear, thisMonth)
                        .show(new YearMonthPicker.YearMonthPickListener<TextView>() {
                            @Override
                            public void onYearMonthPick(TextView target, String year, String month) {
                                // The picked month string is parsed and padded, so "3" gives "03"
                                // and the range 20240301 to 20240331 for 2024.
                                String date = formatMonth(Integer.valueOf(month));
                                selectedYear = Integer.valueOf(year);
                                selectedMonth = Integer.valueOf(month);
                                tvYearTA.setText(year + "年" + date + "月");

                                startDate = selectedYear + date + "01";
                                endDate = getLastDayOfMonth(selectedYear, Integer.valueOf(selectedMonth));

                                refreshList();
                            }
                        });
                break;
            }
        }
    }

    /**
     * To get the app's package
     *
     * @return app's package
     */
    public String getAppPackage() {
        // Returns null when getPackageName throws, so callers either null-check or compare with
        // the constant on the left.
        String currentPackage = null;
        try {
            currentPackage = getPackageName();
        } catch (Exception e) {
        }

        return currentPackage;
    }

    /**
     * Builds the yyyyMMdd of the month's last day. February uses 29 whenever the year is divisible
     * by 4: (2024, 2) gives 20240229, (2023, 2) gives 20230228 and (2024, 11) gives 20241130. Any
     * month number outside the 31- and 30-day lists falls into the February branch.
     */
    public String getLastDayOfMonth(int year, int monthNum) {
        String date = formatMonth(monthNum);

        boolean has31Days = (monthNum == 1 || monthNum == 3 || monthNum == 5 || monthNum == 7 ||
                monthNum == 8 || monthNum == 10 || monthNum == 12);
        if (year % 4 == 0) {
            return has31Days ? year + date + "31" : ((monthNum == 4 || monthNum == 6 ||
                    monthNum == 9 || monthNum == 11) ? year + date + "30" : year + date + "29");
        } else {
            return has31Days ? year + date + "31" : ((monthNum == 4 || monthNum == 6 ||
                    monthNum == 9 || monthNum == 11) ? year + date + "30" : year + date + "28");
        }
    }

    /**
     * Hides both status layouts so a previous no-data or failure view does not cover the list
     * while the next page loads.
     */
    public void loadNextPage() {
        noDataLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        tradeModel.loadMoreRecords(pageIndex + 1, 20, startDate, endDate);
    }

    public void refreshList() {
        // Re-enables pull-up, which a short page may have turned off, before asking for the first
        // page again.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        noDataLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        tradeModel.refreshRecords(startDate, endDate);
    }

    /**
     * Pads single-digit months to two characters, so 3 becomes "03" and 11 stays "11"; any value
     * up to 9, including 0, gets the leading zero.
     */
    public String formatMonth(int monthNum) {
        if (monthNum <= 9) {
            return "0" + "" + monthNum;
        }
        return "" + monthNum;
    }

    /**
     * Bound like the other views, and relabelled only for the taian package in initViews.
     */
    @BindView(R.id.txt_4)
    TextView txt4;


}
