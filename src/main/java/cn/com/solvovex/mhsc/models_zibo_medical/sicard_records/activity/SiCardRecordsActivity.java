/*
 * Shows one month of social security card transactions with the card's balance and income and
 * spending totals, and lets the user pick another month. onCreate binds the views, then initViews
 * attaches the adapter to the records list, then initData sets the current and selected year and
 * month and makes the first request. Each request replaces the list contents and the totals. The
 * month label opens a picker that reloads only when the choice changes. The two total labels open
 * SiCardRecordsListActivity with type 1 for income or 2 for spending.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.date.DateUtils;
import cn.com.solvovex.library.android.utils.datepicker.YearMonthPicker;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 社保卡消费记录的界面
 */

public class SiCardRecordsActivity extends BaseActivity {

    /**
     * These views are bound by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_records)
    RecyclerView rvRecords;
    @BindView(R.id.tv_remaining)
    TextView tvRemaining;
    @BindView(R.id.tv_all_income)
    TextView tvAllIncome;
    @BindView(R.id.tv_all_pay)
    TextView tvAllPay;
    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome;
    @BindView(R.id.tv_month_pay)
    TextView tvMonthPay;
    @BindView(R.id.tv_month)
    TextView tvMonth;

    /**
     * pageNumber stays 1 and pageSize is Integer.MAX_VALUE, so each request asks for the whole
     * month in one page and no paging happens here.
     */
    private int pageNumber = 1;
    private int pageSize = Integer.MAX_VALUE;

    /**
     * This list is the adapter's backing list, so loadRecords changes it in place and notifies the
     * adapter; assigning a new list would detach it from the adapter.
     */
    private ArrayList<SicardRecordBean> records = new ArrayList<>();
    private SicardRecordAdapter adapter;

    /**
     * Months are kept as two-digit strings because they are joined into yyyyMMdd dates, so month 3
     * becomes "03". The selected month starts equal to the current one, so the first query covers
     * the current month.
     */
    private void initData() {
        currentYear = String.valueOf(DateUtils.getCurrentYear());

        String mCurrentMonth = (DateUtils.getCurrentMonth() < 10) ?
                ("0" + DateUtils.getCurrentMonth()) : String.valueOf(DateUtils.getCurrentMonth());
        currentMonth = mCurrentMonth;

        selectedYear = currentYear;
        selectedMonth = mCurrentMonth;

        //加载社保卡消费记录
        loadRecords();
    }

    /**
     * This must run before initData, because the success callback of loadRecords calls
     * adapter.notifyDataSetChanged.
     */
    private void initViews() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        rvRecords.setLayoutManager(new LinearLayoutManager(this));

        rvRecords.setNestedScrollingEnabled(false);
        adapter = new SicardRecordAdapter(R.layout.item_sicard_records, records);
        rvRecords.setAdapter(adapter);
    }

    /**
     * 加载社保卡消费记录
     */
    private void loadRecords() {
        // The range runs from day 01 to the month's last day, so for year Y and month "02" it is
        // Y0201 to Y0228, or Y0229 in a leap year.
        GetCardTransRequest req = new GetCardTransRequest(
                selectedYear + selectedMonth + "01",
                selectedYear + selectedMonth + getDaysInMonth(selectedYear, selectedMonth),
                pageNumber, pageSize);
        // If the request fails, an alert shows the message and the activity closes when the user
        // confirms it.
        BusinessRequests.queryCardTrans(this, true, req, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(String retVal) {
                // This local variable shadows the field of the same name, so the field is reached
                // through SiCardRecordsActivity.this.records below.
                SicardRecordsInfoBean records = JsonUtils.fromJson(retVal, SicardRecordsInfoBean.class);
                tvRemaining.setText(records.getSbkyeStr());
                tvAllIncome.setText(records.getSrzeStr());
                tvAllPay.setText(records.getZczeStr());
                tvMonthIncome.setText(records.getBysrStr());
                tvMonthPay.setText(records.getByzcStr());
                // The list is cleared before it is filled, so each load replaces the previous
                // month; a null or empty ds leaves the list empty.
                SiCardRecordsActivity.this.records.clear();
                if (records.getDs() != null && records.getDs().size() > 0)
                    SiCardRecordsActivity.this.records.addAll(records.getDs());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * currentYear and currentMonth are set once in initData and cap the picker; selectedYear and
     * selectedMonth follow the picker and feed loadRecords. All are parsed with Integer.parseInt
     * for the picker.
     */
    private String currentYear;
    private String currentMonth;
    private String selectedYear;
    private String selectedMonth;

    /**
     * The picker cannot go past the current month, and it opens on the month that is selected now.
     */
    @OnClick(R.id.tv_month)
    public void onMonthClick() {
        // 日期选择器Picker
        YearMonthPicker<TextView> yearMonthPicker = new YearMonthPicker<>(this);
        yearMonthPicker.setTitle("请选择年月")
                .setTarget(tvMonth)
                .setRangeEnd(Integer.parseInt(currentYear), Integer.parseInt(currentMonth))
                .setSelected(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth))
                .show(new YearMonthPicker.YearMonthPickListener<TextView>() {
                    @Override
                    public void onYearMonthPick(TextView textView, String selectedYear, String selectedMonth) {
                        // The parameters shadow the fields, so the fields are reached through
                        // SiCardRecordsActivity.this; picking the same month again does nothing.
                        if (!selectedYear.equals(SiCardRecordsActivity.this.selectedYear) ||
                                !selectedMonth.equals(SiCardRecordsActivity.this.selectedMonth)) {
                            SiCardRecordsActivity.this.selectedYear = selectedYear;
                            SiCardRecordsActivity.this.selectedMonth = selectedMonth;

                            // The label reads 本月 for the current month; otherwise it reads, for
                            // example, "2篇年03月" style text built from the year and month strings.
                            if (selectedYear.equals(currentYear) && selectedMonth.equals(currentMonth))
                                textView.setText("本月");
                            else
                                textView.setText(String.format("%s年%s月", selectedYear, selectedMonth));
                            //加载社保卡消费记录
                            loadRecords();
                        }
                    }
                });
    }

    /**
     * Parses the first day of the month as yyyyMMdd and returns Calendar.getActualMaximum for
     * DAY_OF_MONTH, so "02" gives 28 or 29 and "04" gives 30. If parsing fails it falls back to
     * 28.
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

    /**
     * Type 1 makes SiCardRecordsListActivity keep only income records.
     */
    @OnClick(R.id.tv_all_income)
    public void onAllIncomeClick() {
        SiCardRecordsListActivity.start(this, 1);
    }

    /**
     * Type 2 makes SiCardRecordsListActivity keep only spending records; it is also that screen's
     * default.
     */
    @OnClick(R.id.tv_all_pay)
    public void onAllPayClick() {
        SiCardRecordsListActivity.start(this, 2);
    }

    /**
     * The order matters: views must be bound before initViews uses them, and the adapter must
     * exist before initData starts loading.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sicard_records);
        ButterKnife.bind(this);

        initViews();
        initData();
    }

}
