/*
 * Lists either the card's income records (type 1) or its spending records (type 2), loading them
 * backwards in windows of three calendar years as the user scrolls. onCreate reads the type from
 * the intent before initViews sets the title and the load-more adapter, and then initData sets the
 * year cursor and loads the first window. Each non-empty response is filtered by type, appended,
 * and moves yearCursor back three years. An empty response ends load-more, and an error closes the
 * screen.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.date.DateUtils;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.GetCardTransRequest;
import cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.adapter.SicardRecordAdapter;
import cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.bean.SicardRecordBean;
import cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.bean.SicardRecordsInfoBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 社保卡累计收入或累计支出记录的界面
 */

public class SiCardRecordsListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_records)
    RecyclerView rvRecords;
    /**
     * This is the end year of the next query window. It moves back three years after each non-empty
     * response.
     */
    private int yearCursor;
    /**
     * The current year is fixed in initData; the window whose cursor equals it is the first window
     * and ends at the current month instead of 31 December.
     */
    private int currentYear;
    /**
     * This is the current month as two digits, used only to end the first window.
     */
    private String monthText;

    /**
     * This is the adapter's backing list; it is only appended to, so earlier windows stay above
     * later ones.
     */
    private ArrayList<SicardRecordBean> records = new ArrayList<>();
    private SicardRecordAdapter adapter;
    /**
     * With 1, only income records are kept; with 2, only spending records. Any other value keeps
     * all records but shows the income title.
     */
    private int recordType;

    private void initData() {
        currentYear = DateUtils.getCurrentYear();
        yearCursor = currentYear;
        monthText = (DateUtils.getCurrentMonth() < 10) ?
                ("0" + (DateUtils.getCurrentMonth())) : String.valueOf(DateUtils.getCurrentMonth());
        //加载社保卡消费记录
        loadRecords();
    }

    /**
     * This reads recordType, so onCreate must set it first. Each load-more event calls loadRecords
     * with the window the cursor has moved to.
     */
    private void initViews() {
        String title = (recordType == 2) ? "社保卡累计支出" : "社保卡累计收入";
        tvTitle.setText(title);

        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SicardRecordAdapter(R.layout.item_sicard_records, records);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords();
            }
        }, rvRecords);
        rvRecords.setAdapter(adapter);
    }

    /**
     * Puts the type under "type", which onCreate reads with a default of 2.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, SiCardRecordsListActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /**
     * 加载社保卡消费记录
     */
    private void loadRecords() {
        // 查询区间从 yearCursor 往前两年的1月1日开始
        String startDate = (yearCursor - 2) + "0101";

        // With cursor C equal to the current year, the window is (C-2)0101 to C, the current month
        // and its last day. The next cursor C-3 gives (C-5)0101 to (C-3)1231, which ends just
        // before the previous window starts, so the windows leave no gaps.
        String endDate;
        if (currentYear == yearCursor)
            endDate = currentYear + monthText + getDaysInMonth(String.valueOf(currentYear), monthText);
        else
            endDate = yearCursor + "1231";

        GetCardTransRequest req = new GetCardTransRequest(startDate, endDate, 1, Integer.MAX_VALUE);
        // The second argument is true only for the first window.
        BusinessRequests.queryCardTrans(this, currentYear == yearCursor, req, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                // loadMoreFail is called before the alert; confirming the alert then closes the
                // screen.
                adapter.loadMoreFail();
                dialogAlert(msg, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(String retVal) {
                adapter.loadMoreComplete();
                SicardRecordsInfoBean records = JsonUtils.fromJson(retVal, SicardRecordsInfoBean.class);
                ArrayList<SicardRecordBean> ds = records.getDs();
                if (ds != null && ds.size() > 0) {
                    // The loop runs backwards so that ds.remove(i) does not shift items that are
                    // still to be checked.
                    for (int i = ds.size() - 1; i >= 0; i--) {
                        if (recordType == 1 && !ds.get(i).isIncome())
                            ds.remove(i);
                        if (recordType == 2 && ds.get(i).isIncome())
                            ds.remove(i);
                    }
                    // getDs returns the same list that was just filtered, so only matching records
                    // are added. The cursor moves back even if filtering removed every record,
                    // because only an empty raw response stops loading.
                    SiCardRecordsListActivity.this.records.addAll(records.getDs());
                    yearCursor = yearCursor - 3;
                } else {
                    // A null or empty ds ends load-more and leaves the cursor where it is.
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sicard_records_list);
        ButterKnife.bind(this);

        // A missing extra gives 2, the spending list.
        recordType = getIntent().getIntExtra("type", 2);
        initViews();
        initData();
    }

    /**
     * This matches the month-length helper in SiCardRecordsActivity: "02" gives 28 or 29, and a
     * parse failure gives 28.
     */
    public int getDaysInMonth(String currentYear, String currentMonth) {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd").parse(currentYear + currentMonth + "01");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 28;
    }


}
