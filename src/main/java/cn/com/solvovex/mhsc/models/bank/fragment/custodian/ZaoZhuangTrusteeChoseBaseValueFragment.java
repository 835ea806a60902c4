/*
 * A screen in a bank flow where the user chooses a period and a payment base (jfjs) for the record
 * identified by piid, then saves it and moves the flow on. The int extra "type" picks the layout:
 * type 5 shows both date pickers and a jfjs input box, and type 29 hides the input, shows only the
 * end picker and always sends jfjs "0". initView calls loadBaseValueInfo, which fills trusteeBean,
 * the dates and szFlag. Changing a date reloads the item list through loadItems when szFlag is
 * "0", and submit checks the input against trusteeBean before saving through BusinessRequests and
 * navigating with BankFlowController.
 */
package cn.com.solvovex.mhsc.models.bank.fragment.custodian;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.bank.adpter.ZaoZhuangTrusteeAdapter;
import cn.com.solvovex.mhsc.models.bank.bean.ZaoZhuangTrusteeBean;
import cn.com.solvovex.mhsc.models.bank.bean.ZaoZhuangTrusteeItemBean;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.models.deposit.bean.LWTypeBean;
import cn.com.solvovex.mhsc.utils.DatePickerUtil;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks, and initView registers it as the listener only on the views the current
 * type uses.
 */
public class ZaoZhuangTrusteeChoseBaseValueFragment extends BankBaseFragment implements View.OnClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.iv_home)
    TextView homeTv;

    @BindView(R.id.iv_cancle)
    TextView cancelTv;

    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.tv_start_date)
    TextView startTv;

    @BindView(R.id.ll_start_calendar)
    LinearLayout startLl;

    @BindView(R.id.tv_end_date)
    TextView endTv;

    @BindView(R.id.ll_end_calendar)
    LinearLayout endLl;

    @BindView(R.id.bt_next)
    Button nextBt;

    @BindView(R.id.rv_root)
    RecyclerView rootRv;

    //缴费基数输入
    @BindView(R.id.ll_jfjs_input)
    View ll_jfjs_input;
    @BindView(R.id.et_jfjs)
    EditText et_jfjs;

    @BindView(R.id.iv_start_ydjy_date)
    ImageView ivStartYdjyDate;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.tv_ts)
    TextView tv_ts;

    /**
     * The adapter is built on this same list, so code that changes it must call
     * notifyDataSetChanged for the RecyclerView to show the change.
     */
    private List<ZaoZhuangTrusteeItemBean> items = new ArrayList<>();
    private ZaoZhuangTrusteeAdapter adapter;
    private String tag = "ZaoZhuangTrusteeChoseBaseValue";

    private Calendar calendar = Calendar.getInstance();

    /**
     * Read once in initView from the activity intent; -1 when the extra is missing, and then
     * neither layout branch runs.
     */
    private int type;

    private String url;

    /**
     * Empty until the server or a picker sets it, so the date pickers' length check fails and they
     * open on today's date.
     */
    private String endDate = "";

    private String startDate = "";

    /**
     * Copied from the server's issz value; only the value "0" makes a date change clear and reload
     * the item list.
     */
    private String szFlag;

    private BankFlowController controller;

    /**
     * Stays null until loadBaseValueInfo succeeds, so submit and the type-29 end picker check for
     * null and request it again.
     */
    private ZaoZhuangTrusteeBean trusteeBean;


    /**
     * Opens the picker on the stored start date if one can be read from it, else on today.
     */
    private void showStartDatePicker() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // The date is read as yyyyMMdd. With only six or seven characters, substring(6, 8) throws
        // after year and month are already parsed, so the picker opens on that month with today's
        // day and the error is only logged.
        if (startDate != null && startDate.length() >= 6) {
            try {
                year = Integer.valueOf(startDate.substring(0, 4));
                // The minus one turns the text month into Calendar's zero-based month, the same
                // form used for the defaults from Calendar.MONTH.
                month = Integer.valueOf(startDate.substring(4, 6)) - 1;
                day = Integer.valueOf(startDate.substring(6, 8));
            } catch (Exception e) {
                Logger.error(tag, e.getMessage(), e);
            }
        }

        DatePickerUtil.getInstance()
                .show(activity, new DatePickerUtil.PickedDate(year, month, day), new DatePickerUtil.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(DatePickerUtil.PickedDate date) {
                        ZaoZhuangTrusteeChoseBaseValueFragment.this.startDate = date.getDateString();
                        ZaoZhuangTrusteeChoseBaseValueFragment.this.startTv.setText(startDate);
                        // Type 29 never registers the start picker, so this check keeps the reload
                        // to other types. The list is cleared first because loadItems appends to
                        // it.
                        if (type != 29 && "0".equals(szFlag)){
                            items.clear();
                            adapter.notifyDataSetChanged();
                            loadItems();
                        }
                    }
                });
    }

    /**
     * Builds a one-element JSON array of qsny, zzny and jfjs from the on-screen values and saves
     * it. The start and end fields are also sent as separate arguments.
     */
    private void submit(){
        JSONArray array = new JSONArray();

        // Type 29 has no input box, so jfjs is always sent as "0" and no range check is done.
        if (type == 29){
            JSONObject object = new JSONObject();
            try {
                object.put("qsny", startTv.getText().toString());
                object.put("zzny", endTv.getText().toString());
                object.put("jfjs", "0");
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // Empty or blank input stops here with a prompt, before anything is parsed.
            if (TextUtils.isEmpty(et_jfjs.getText().toString().trim())){
                ToastUtils.show("请输入缴费基数");
                return;
            }
            // The bounds come from trusteeBean, so if it is still missing it is loaded again and
            // the user has to tap Next once more.
            if (trusteeBean == null){
                loadBaseValueInfo();
                return;
            }
            Double inputjf;
            try {
                inputjf = Double.valueOf(et_jfjs.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtils.show("请输入缴费基数");
                return;
            }
            // Both bounds are inclusive: with minjs 100 and maxjs 500, an input of 500 passes and
            // 500.01 shows the hint.
            if (inputjf < trusteeBean.getMinjs() || inputjf > trusteeBean.getMaxjs()){
                ToastUtils.show(trusteeBean.getHint());
                return;
            }
            try {
                JSONObject object = new JSONObject();
                object.put("qsny", startTv.getText().toString());
                object.put("zzny", endTv.getText().toString());
                object.put("jfjs", et_jfjs.getText().toString().trim());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Tapping is blocked while the save is in flight so it cannot be sent twice, and both
        // callbacks turn it back on.
        nextBt.setClickable(false);
        BusinessRequests.saveJfjsTgryjf(activity, piid, array.toString(), startDate, endDate, false, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                nextBt.setClickable(true);
                activity.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String response) {
                nextBt.setClickable(true);
                // Only a successful save moves the flow forward with "gonext". An error keeps the
                // user here with an alert.
                controller.navigate(piid, tpid, "gonext");
            }
        });
    }

    /**
     * The response wraps the bean's JSON in the data field of an LWTypeBean, so it is parsed
     * twice.
     */
    private void loadBaseValueInfo() {
        url = BaseApplication.mhssUrl + "secure/businessHandle/jfjsTgryjf";
        BusinessRequests.queryByPiidWithUrl(activity, piid, url, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String response) {
                // Only one item list is kept: these items are appended to whatever the list
                // already holds.
                LWTypeBean bean = JsonUtils.fromJson(response, LWTypeBean.class);
                trusteeBean = JsonUtils.fromJson(bean.getData(), ZaoZhuangTrusteeBean.class);
                nameTv.setText(trusteeBean.getXm());

                startTv.setText(trusteeBean.getQsny());
                endTv.setText(trusteeBean.getZzny());
                endDate = trusteeBean.getZzny();
                startDate = trusteeBean.getQsny();
                // Stored here so the picker callbacks can decide whether a date change reloads the
                // items.
                szFlag = trusteeBean.getIssz();
                if (type == 29){
                    tv_ts.setText("温馨提示:\n" + trusteeBean.getTsxx());
                }
                // For type 29 the items are added without a notify and tv_tips is left unset,
                // since that layout hides the list.
                if (type != 29){
                    List<ZaoZhuangTrusteeItemBean> dsjfjs = trusteeBean.getDsjfjs();
                    if (dsjfjs != null && dsjfjs.size() > 0) {
                        items.addAll(dsjfjs);
                        adapter.notifyDataSetChanged();
                    }
                    tv_tips.setText(trusteeBean.getHint());
                }else {
                    List<ZaoZhuangTrusteeItemBean> dsjfjs = trusteeBean.getDsjfjs();
                    if (dsjfjs != null && dsjfjs.size() > 0) {
                        items.addAll(dsjfjs);
                    }
                }
            }
        });
    }

    /**
     * Fetches the items for the current startDate to endDate period. Callers clear the list first
     * because this method only appends.
     */
    private void loadItems() {
        BusinessRequests.settlePaymentByPeriod(activity, piid, startDate, endDate, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String response) {
                LWTypeBean bean = JsonUtils.fromJson(response, LWTypeBean.class);
                ZaoZhuangTrusteeBean beanObj = JsonUtils.fromJson(bean.getData(), ZaoZhuangTrusteeBean.class);
                List<ZaoZhuangTrusteeItemBean> dsjfjs = beanObj.getDsjfjs();
                // A null or empty list leaves the screen empty and shows an alert instead.
                if (dsjfjs != null && dsjfjs.size() > 0) {
                    items.addAll(dsjfjs);
                    adapter.notifyDataSetChanged();
                } else {
                    activity.dialogAlert("缴费基数为空");
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zaozhuang_select_base_value, container, false);
        // Binding has to come before initView, which reads the bound views, and loadBaseValueInfo
        // fills them.
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);
        initView();
        return view;
    }

    private void initView() {
        // Reads the extra from the host activity's intent, not from fragment arguments.
        type = activity.getIntent().getIntExtra("type", -1);
        controller = BankFlowController.forActivity(activity);

        // Type 5 wires both date pickers and the adapter but hides the list, so jfjs comes from
        // the input box.
        if (type == 5) {
            titleTv.setText("选择缴费基数");
            homeTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
            homeTv.setOnClickListener(this);
            cancelTv.setOnClickListener(this);

            startLl.setOnClickListener(this);
            endLl.setOnClickListener(this);
            nextBt.setOnClickListener(this);

            adapter = new ZaoZhuangTrusteeAdapter(items);
            rootRv.setLayoutManager(new LinearLayoutManager(activity));
            rootRv.setAdapter(adapter);

            ll_jfjs_input.setVisibility(View.VISIBLE);
            rootRv.setVisibility(View.GONE);
        }else if (type == 29){
            titleTv.setText("缴费");
            ll_jfjs_input.setVisibility(View.GONE);
            homeTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
            ivStartYdjyDate.setVisibility(View.GONE);
            homeTv.setOnClickListener(this);
            cancelTv.setOnClickListener(this);

            endLl.setOnClickListener(this);
            nextBt.setOnClickListener(this);

            rootRv.setVisibility(View.GONE);
            // The tip text is shown only in the zaoZhuang flavor, though loadBaseValueInfo fills
            // it for every type-29 screen.
            if (Flavor.zaoZhuang.match()){
                tv_ts.setVisibility(View.VISIBLE);
            }
        }

        // Runs for every type, including types that match neither branch.
        loadBaseValueInfo();
    }

    /**
     * Each branch behaves differently. Type 5 and unknown types reopen on the stored end date and
     * may reload items. Type 29 opens on today and only accepts months inside the server's qsny to
     * zzny range.
     */
    private void showEndDatePicker() {
        if (type == 5) {

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            if (endDate != null && endDate.length() >= 6) {
                try {
                    year = Integer.valueOf(endDate.substring(0, 4));
                    month = Integer.valueOf(endDate.substring(4, 6)) - 1;
                    day = Integer.valueOf(endDate.substring(6, 8));
                } catch (Exception e) {
                    Logger.error(tag, e.getMessage(), e);
                }
            }

            DatePickerUtil.getInstance()
                    .show(activity, new DatePickerUtil.PickedDate(year, month, day), new DatePickerUtil.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(DatePickerUtil.PickedDate date) {
                            ZaoZhuangTrusteeChoseBaseValueFragment.this.endDate = date.getDateString();
                            ZaoZhuangTrusteeChoseBaseValueFragment.this.endTv.setText(endDate);
                            if ("0".equals(szFlag)){
                                items.clear();
                                adapter.notifyDataSetChanged();
                                loadItems();
                            }
                        }
                    });

        }else if (type == 29){
            // The picked month is checked against trusteeBean's range, so the bean has to be
            // loaded before the picker opens.
            if (trusteeBean == null){
                loadBaseValueInfo();
                return;
            }
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            DatePickerUtil.getInstance()
                    .show(activity, new DatePickerUtil.PickedDate(year, month, day), new DatePickerUtil.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(DatePickerUtil.PickedDate date) {
                            // Compares the first six characters of the picked date as a number
                            // against zzny and qsny. This orders correctly only when both sides
                            // are six-digit yyyyMM values.
                            if (Integer.valueOf(date.getDateString().substring(0, 6)) > Integer.valueOf(trusteeBean.getZzny())){
                                DialogUtils.createDialog(activity, "所选时间不能大于缴费终止时间").show();
                                return;
                            }else if (Integer.valueOf(date.getDateString().substring(0, 6)) < Integer.valueOf(trusteeBean.getQsny())){
                                DialogUtils.createDialog(activity, "所选时间不能小于缴费起始时间").show();
                                return;
                            }else {
                                // endDate keeps the full picked string for the save request, while
                                // endTv shows only its year and month.
                                endDate = date.getDateString();
                                int year = Integer.valueOf(endDate.substring(0, 4));
                                int month = Integer.valueOf(endDate.substring(4, 6));
                                // show the end date as yyyyMM
                                StringBuffer buffer = new StringBuffer();
                                // Pads the month back to two digits: month 3 becomes "03" and
                                // month 11 stays "11", so the text matches the yyyyMM form of qsny
                                // and zzny.
                                if (month < 10){
                                    buffer.append(year);
                                    buffer.append("0");
                                    buffer.append(month);
                                }else {
                                    buffer.append(year);
                                    buffer.append(month);
                                }
                                endTv.setText(buffer);
                            }
                        }
                    });
        } else {
            // Same path as the type-5 branch, for screens whose type is neither 5 nor 29.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            if (endDate != null && endDate.length() >= 6) {
                try {
                    year = Integer.valueOf(endDate.substring(0, 4));
                    month = Integer.valueOf(endDate.substring(4, 6)) - 1;
                    day = Integer.valueOf(endDate.substring(6, 8));
                } catch (Exception e) {
                    Logger.error(tag, e.getMessage(), e);
                }
            }

            DatePickerUtil.getInstance()
                    .show(activity, new DatePickerUtil.PickedDate(year, month, day), new DatePickerUtil.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(DatePickerUtil.PickedDate date) {
                            ZaoZhuangTrusteeChoseBaseValueFragment.this.endDate = date.getDateString();
                            ZaoZhuangTrusteeChoseBaseValueFragment.this.endTv.setText(endDate);
                            // The reload clears the list and notifies the adapter, which only type
                            // 5 creates.
                            if ("0".equals(szFlag)){
                                items.clear();
                                adapter.notifyDataSetChanged();
                                loadItems();
                            }
                        }
                    });

        }
    }

    @Override
    public void onClick(View v) {
        // The switch matches the view ids registered in initView. Home closes the activity without
        // moving the flow.
        switch (v.getId()) {
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.iv_cancle:
                // Cancel tells the flow controller to take the "goabort" route for this piid and
                // tpid.
                controller.navigate(piid, tpid, "goabort");
                break;
            case R.id.ll_start_calendar:
                showStartDatePicker();
                break;
            case R.id.ll_end_calendar:
                showEndDatePicker();
                break;
            case R.id.bt_next:
                submit();
                break;
        }
    }
}
