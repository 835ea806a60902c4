/*
 * Lists settlement sheets between a start and an end year-month chosen by the user, and loads them
 * from the server as soon as the screen opens. onCreate binds the views and calls initViews, which
 * records the current year and month, attaches the adapter to the shared balanceSheets list and
 * sends the first request. Tapping either date field opens a month picker. Choosing a month writes
 * it into that field and reloads, so every request reads the current text of both fields. Results
 * replace the list contents in place and toggle the no-data view.
 */
package cn.com.solvovex.mhsc.models_weihai.balancesheet.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.date.DateUtils;
import cn.com.solvovex.library.android.utils.datepicker.YearMonthPicker;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_weihai.balancesheet.adapter.BalanceSheetAdapter;
import cn.com.solvovex.mhsc.models_weihai.balancesheet.bean.BanlanceSheetDSBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BalanceSheetListActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_nodata)
    RelativeLayout noDataView;

    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;

    BalanceSheetAdapter adapter;
    /**
     * The adapter is built with this exact list, so it must be refilled in place rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<BanlanceSheetDSBean.BanlanceSheetBean> balanceSheets = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_sheet_list);
        ButterKnife.bind(this);
        tvTitle.setText("医保统筹结算单");
        initViews();
    }

    public void initViews() {
        // year and month must be set here, before any picker can open, because showMonthPicker
        // parses them as integers.
        year = String.valueOf(DateUtils.getCurrentYear());
        // Pads single-digit months: month 3 becomes "03" while 11 stays "11". Integer.parseInt
        // later turns "03" back into 3.
        month = (DateUtils.getCurrentMonth() < 10 ? "0" + DateUtils.getCurrentMonth() : String.valueOf(DateUtils.getCurrentMonth()));
        adapter = new BalanceSheetAdapter(context, balanceSheets);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        final HashMap<String, String> params = new HashMap<>();
        // On the first load these fields hold whatever text the layout gives them; later loads use
        // the year-month text written by the picker.
        params.put("qsny", tvStart.getText().toString());
        params.put("zzny", tvEnd.getText().toString());
        BusinessRequests.getSettleListByDate(context, params, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {

                BanlanceSheetDSBean balanceSheetList = JsonUtils.fromJson(response, BanlanceSheetDSBean.class);
                List<BanlanceSheetDSBean.BanlanceSheetBean> ds = balanceSheetList.getDs();
                // A null ds and an empty ds both count as no data.
                if (ds == null || ds.size() < 1) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                }
                // Cleared even when ds is null, so an empty result also removes the rows shown
                // before.
                balanceSheets.clear();
                if (ds != null) {
                    balanceSheets.addAll(ds);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @OnClick(R.id.tv_start)
    public void startClick() {
        showMonthPicker(tvStart);
    }

    @OnClick(R.id.tv_end)
    public void endClick() {
        showMonthPicker(tvEnd);
    }

    private String year;
    private String month;

    private void showMonthPicker(final TextView view) {
        YearMonthPicker<TextView> picker = new YearMonthPicker<>(this);
        // Both the latest month that can be picked and the initial selection are the current month
        // recorded in initViews, not the field's current value.
        picker.setTitle("请选择年月").setTarget(view)
                .setRangeEnd(Integer.parseInt(year), Integer.parseInt(month))
                .setSelected(Integer.parseInt(year), Integer.parseInt(month))
                .show(new YearMonthPicker.YearMonthPickListener<TextView>() {

                    @Override
                    public void onYearMonthPick(TextView view, String year, String month) {
                        // The callback's year and month parameters shadow the fields of the same
                        // name; only the text view changes, and the fields keep the current date.
                        view.setText(year + "-" + month);
                        // Reloads with the text of both fields, so changing either end of the
                        // range refreshes the list.
                        initData();
                    }
                });
    }
}
