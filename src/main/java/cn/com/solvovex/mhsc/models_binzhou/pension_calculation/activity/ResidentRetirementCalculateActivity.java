/*
 * Lets the logged-in user enter yearly contribution records, checks them locally, and sends them
 * with the user's ID number and derived birth date as a calculation request. A non-empty result
 * list opens ResidentRetirementCalculateResultActivity; otherwise an alert is shown. The ID number
 * and name are read from UserManager once, in initViews, and the birth date is cut out of the ID
 * number there. Rows live in payHisList, which PayHisAdapter is built on, so rows are added to
 * that list and then the adapter is notified. onSubmitClick runs validateRecords first and sends
 * nothing when it fails.
 */
package cn.com.solvovex.mhsc.models_binzhou.pension_calculation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.adapter.PayHisAdapter;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean.CalculateResultItemBean;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean.CalculateResultOriginBean;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean.PayHisBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ResidentRetirementCalculateActivity extends BaseActivity {
    /**
     * The one list shared with the adapter and serialized on submit; rows are added here, never
     * replaced, so the adapter keeps seeing the same instance.
     */
    private ArrayList<PayHisBean> payHisList = new ArrayList<>();
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rv_his)
    RecyclerView rvHis;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Set in initViews and reused unchanged by onSubmitClick for the request map.
     */
    private String idCard;
    private String birthday;
    private PayHisAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_retirement_calculate);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it writes to the bound views, which are not assigned
        // before binding.
        initViews();
    }

    private void initViews() {
        tvTitle.setText("");
        idCard = UserManager.getInstance().getIdcard();
        String name = UserManager.getInstance().getName();
        birthday = formatBirthday(idCard);
        tvName.setText(name);
        tvIdCard.setText(idCard);
        tvBirthday.setText(birthday);
        rvHis.setLayoutManager(new LinearLayoutManager(this));
        // Turns off the RecyclerView's nested scrolling, so it does not take part in nested
        // scrolling with a parent.
        rvHis.setNestedScrollingEnabled(false);
        adapter = new PayHisAdapter(this, payHisList);
        rvHis.setAdapter(adapter);
    }

    /**
     * Picks the birth date digits by ID length, with the appended separator strings between the
     * parts. For 15 characters, indexes 6–7 are a two-digit year, 8–9 the month and 10–11 the day.
     * For 18 characters, indexes 6–9 are a four-digit year, 10–11 the month and 12–13 the day, so
     * an ID with "19900115" at index 6 gives 1990, 01, 15. Any other length returns the builder's
     * empty content.
     */
    private String formatBirthday(String idCard) {
        StringBuilder birthday = new StringBuilder();
        if (idCard.length() == 15) {
            birthday.append("");
            birthday.append(idCard.substring(6, 8));
            birthday.append("");
            birthday.append(idCard.substring(8, 10));
            birthday.append("");
            birthday.append(idCard.substring(10, 12));
        } else if (idCard.length() == 18) {
            birthday.append(idCard.substring(6, 10));
            birthday.append("");
            birthday.append(idCard.substring(10, 12));
            birthday.append("");
            birthday.append(idCard.substring(12, 14));
        }
        return birthday.toString();
    }

    @OnClick(R.id.iv_plus)
    public void onPlusClick() {
        PayHisBean bean = new PayHisBean();
        // Inserting at index 0 puts the newest row on top; notifyItemInserted(0) updates only that
        // slot instead of rebinding every row.
        payHisList.add(0, bean);
        adapter.notifyItemInserted(0);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        if (!validateRecords()) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("", idCard);
        map.put("", birthday);
        // The whole record list goes into the map as one JSON string, beside the ID and birthday
        // entries.
        String str = JsonUtils.newGsonExcludeTransient().toJson(payHisList);
        map.put("", str);
        BusinessRequests.queryJmyljCs(this, map, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String json) {
                CalculateResultOriginBean result =
                        JsonUtils.fromJson(json, CalculateResultOriginBean.class);
                ArrayList<CalculateResultItemBean> data = result.getVds();
                // Only a non-null, non-empty result list opens the result screen; null or empty
                // falls through to the alert.
                if (data != null && data.size() > 0) {
                    ResidentRetirementCalculateResultActivity.start(ResidentRetirementCalculateActivity.this, data);
                } else {
                    dialogAlert("");
                }
            }
        });
    }

    /**
     * Stops at the first failing rule and toasts the row's 1-based position (i + 1). In order:
     * year present, payment date present, year equal to the date's first four characters, positive
     * sum of the two amounts. After every row passes, the years must all be distinct. An empty
     * list fails before any row is checked.
     */
    private boolean validateRecords() {
        if (payHisList.size() == 0) {
            ToastUtils.showToast(this, "");
            return false;
        }
        for (int i = 0; i < payHisList.size(); i++) {
            PayHisBean bean = payHisList.get(i);
            if (StringUtils.isEmpty(bean.getYjnf())) {
                ToastUtils.showToast(this, "" + (i + 1) + "");
                return false;
            }
            if (StringUtils.isEmpty(bean.getJfrq())) {
                ToastUtils.showToast(this, "" + (i + 1) + "");
                return false;
            }
            // For example, year "2015" with date "2015-06-01" passes, but with date "2016-01-05"
            // it fails.
            if (!bean.getYjnf().equals(bean.getJfrq().substring(0, 4))) {
                ToastUtils.showToast(this, "" + (i + 1) + "");
                return false;
            }
            String grjn = StringUtils.isEmpty(bean.getGrjn()) ? "" : bean.getGrjn();
            String czbt = StringUtils.isEmpty(bean.getCzbt()) ? "" : bean.getCzbt();
            // The two amounts only need a positive sum: 300 and 0 pass, 0 and 0 fail, and -50 with
            // 30 fails.
            if (Float.parseFloat(grjn) + Float.parseFloat(czbt) <= 0) {
                ToastUtils.showToast(this, "" + (i + 1) + "");
                return false;
            }
        }
        // each year may appear only once
        for (int i = 0; i < payHisList.size(); i++) {
            PayHisBean bean = payHisList.get(i);
            // Starting j at i + 1 compares each pair once, so a duplicate is reported by both row
            // positions. getYjnf is already known to be non-empty here because the first loop
            // returned on any empty year.
            for (int j = i + 1; j < payHisList.size(); j++) {
                PayHisBean bean2 = payHisList.get(j);
                if (bean.getYjnf().equals(bean2.getYjnf())) {
                    ToastUtils.showToast(this, "" + (i + 1) + "" + (j + 1) + "");
                    return false;
                }
            }
        }
        return true;
    }

}
