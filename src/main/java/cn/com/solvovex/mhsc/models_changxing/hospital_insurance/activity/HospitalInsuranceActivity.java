/*
 * On creation this screen computes a yyyyMM window from eleven months back through the current
 * month, shows it, and requests one page of settlement records for that window. The ds array in
 * the reply is parsed with Gson into MediCureBean objects and copied into records. The adapter was
 * built on records, so notifyDataSetChanged refreshes the RecyclerView. A failed parse, a missing
 * ds and an empty ds all end in the no-data view. A request error shows its message in the same
 * view instead.
 */
package cn.com.solvovex.mhsc.models_changxing.hospital_insurance.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_changxing.hospital_insurance.adapter.MediCureAdapter;
import cn.com.solvovex.mhsc.models_changxing.hospital_insurance.bean.MediCureBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 住院医保：列出最近 12 个月（含本月）的医疗结算记录（结算日期、医院、统筹类别、总费用、现金支付）。
 */
public class HospitalInsuranceActivity extends BaseActivity {

    /** 一次取回的记录数 */
    private static final int PAGE_SIZE = 100;

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_hospital_period)
    TextView tvPeriod;
    @BindView(R.id.rv_hospital_insurance)
    RecyclerView rvRecords;
    @BindView(R.id.tv_cities_empty)
    TextView tvEmpty;

    /**
     * Shared with MediCureAdapter, so it is final and only changed in place.
     */
    private final List<MediCureBean> records = new ArrayList<>();
    private MediCureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_insurance);
        ButterKnife.bind(this);
        tvTitle.setText("住院医保");
        adapter = new MediCureAdapter(this, records);
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        rvRecords.setAdapter(adapter);

        // Fixing the locale keeps the yyyyMM output the same on any device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String endMonth = format.format(calendar.getTime());
        // Going back 11 months gives a 12-month window that includes the current month. For
        // example, if the current month is March, the start is April of the previous year.
        // Calendar rolls the year back when the subtraction crosses January.
        calendar.add(Calendar.MONTH, -11);
        String startMonth = format.format(calendar.getTime());
        tvPeriod.setText("查询期间：" + startMonth + " 至 " + endMonth);
        loadRecords(startMonth, endMonth);
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }

    private void loadRecords(String startMonth, String endMonth) {
        // Only page 1 with up to PAGE_SIZE (100) records is requested. Records beyond that in the
        // window are not fetched.
        BusinessRequests.queryEmpMediGiveHistory(this, true, "", 1, PAGE_SIZE, startMonth, endMonth,
                new SimpleDealListener() {
                    @Override
                    public void onError(String message) {
                        tvEmpty.setText(message);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // records is cleared before parsing so that a failed or empty parse shows
                        // no stale rows.
                        records.clear();
                        try {
                            // The parser throws if the body is not JSON, and getAsJsonObject
                            // throws if the body is not an object. The catch below turns both into
                            // an empty list.
                            JsonElement ds = new JsonParser().parse(result).getAsJsonObject().get("ds");
                            // "ds":null gives a JsonNull, not a Java null. isJsonArray rejects it,
                            // along with an object or a missing key.
                            if (ds != null && ds.isJsonArray()) {
                                // The TypeToken keeps the element type, so Gson builds
                                // MediCureBean objects instead of generic maps.
                                List<MediCureBean> list = new Gson().fromJson(ds,
                                        new TypeToken<List<MediCureBean>>() {
                                        }.getType());
                                if (list != null) {
                                    records.addAll(list);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // The text is reset to the no-data message, and the view is shown only
                        // when nothing was added, including after a swallowed parse error.
                        tvEmpty.setText(R.string.cities_no_data);
                        tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
