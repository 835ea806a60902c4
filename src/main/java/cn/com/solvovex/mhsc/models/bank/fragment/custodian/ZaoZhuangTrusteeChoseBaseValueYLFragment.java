/*
 * Lets the user pick a payment period and a contribution base from a payer record, then submits
 * them and moves the bank flow on. On creation the views are bound, set up by fee type, and the
 * record is fetched by piid. Its response fills the name, the start and end months, the base
 * limits, the hint and the issz flag kept in szFlag. The date pickers write startDate and endDate;
 * when szFlag is "0" they clear the list and refetch its rows for the new period. Submitting
 * checks the base against the record's limits and posts it; on success BankFlowController takes
 * the "gonext" transition, and cancel takes "goabort".
 */
package cn.com.solvovex.mhsc.models.bank.fragment.custodian;

import android.app.Dialog;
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

/*
* 托管机构选择托管机构基数
*
* */

public class ZaoZhuangTrusteeChoseBaseValueYLFragment extends BankBaseFragment implements View.OnClickListener {
    /**
     * Tag passed to Logger.error when a stored date cannot be parsed while a picker opens.
     */
    private String logTag = "ZaoZhuangTrusteeChoseBaseValue";

    @BindView(R.id.tv_tips)/*缴费基数提示语*/
    TextView tv_tips;
    @BindView(R.id.tv_name)/*姓名*/
    TextView nameTv;
    @BindView(R.id.tv_start_date)/*开始日期*/
    TextView startTv;
    @BindView(R.id.tv_end_date)/*结束日期*/
    TextView endTv;
    @BindView(R.id.iv_cancle)/*取消*/
    TextView cancelTv;
    @BindView(R.id.bt_next)/*下一步*/
    Button nextBt;
    @BindView(R.id.ll_start_calendar)
    LinearLayout startLl;
    @BindView(R.id.ll_end_calendar)
    LinearLayout endLl;
    @BindView(R.id.rv_root)
    RecyclerView rootRv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.iv_home)
    TextView homeTv;
    @BindView(R.id.iv_start_ydjy_date)
    ImageView ivStartYdjyDate;
    @BindView(R.id.ll_jfjs_input)
    View ll_jfjs_input;
    @BindView(R.id.tv_ts)
    TextView tv_ts;
    @BindView(R.id.et_jfjs)
    EditText et_jfjs;

    /**
     * Built in initViews only in the feeType 30 branch; the date callbacks and the record callback
     * call notifyDataSetChanged on it.
     */
    private ZaoZhuangTrusteeAdapter adapter;
    /**
     * Backing list shared with the adapter, so the clear and addAll calls followed by
     * notifyDataSetChanged are what refresh the list view.
     */
    private List<ZaoZhuangTrusteeItemBean> itemList;
    private Calendar calendar;
    /**
     * Holds either the record's zzny or the picker's toDateString result; the pickers read its
     * first eight characters as year, month and day, and it is sent with submits and refetches.
     */
    private String endDate;
    private String startDate;
    private String requestUrl;
    /**
     * Stays null until loadTrusteeData succeeds; submitBaseValue starts a fetch instead of
     * submitting while it is null.
     */
    private ZaoZhuangTrusteeBean trusteeBean;
    private BankFlowController bankFlow;
    /**
     * Chooses the branch in initViews, the pickers, submit and load: 30 uses an entered base with
     * range checks, while 29 picks only an end month and sends a base of "0".
     */
    private int feeType;
    /**
     * Copied from the record's issz; only the value "0" makes a date change clear and reload the
     * rows.
     */
    private String szFlag;


    /*初始化数据*/
    public ZaoZhuangTrusteeChoseBaseValueYLFragment() {
        // Dates start non-null so the length checks in the pickers can run; with no date loaded,
        // those checks fail and the pickers open on today.
        calendar = Calendar.getInstance();
        itemList = new ArrayList<>();
        endDate = "";
        startDate = "";
    }


    /*结束时间*/
    private void showEndDatePicker() {
        // Types 30 and the final else branch behave the same: open on the stored end date and
        // refetch rows when szFlag is "0".
        if (feeType == 30) {
            Calendar currentDate = Calendar.getInstance();

            int year = currentDate.get(Calendar.YEAR);
            int monthOfYear = currentDate.get(Calendar.MONTH);
            int dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);
            // Parsing a six-character value such as "202403" gives year 2024 and month index 2,
            // after which substring(6, 8) throws; the catch logs it, so the picker opens on that
            // month with today's day.
            if (endDate != null && endDate.length() >= 6) {
                try {
                    year = Integer.valueOf(endDate.substring(0, 4));
                    monthOfYear = Integer.valueOf(endDate.substring(4, 6)) - 1;
                    dayOfMonth = Integer.valueOf(endDate.substring(6, 8));
                } catch (Exception e) {
                    Logger.error(logTag, e.getMessage(), e);
                }
            }
            DatePickerUtil.getInstance().showDatePicker(activity,
                    new DatePickerUtil.PickedDate(year, monthOfYear, dayOfMonth), new DatePickerUtil.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(DatePickerUtil.PickedDate date) {
                            endDate = date.toDateString();
                            endTv.setText(endDate);
                            if ("0".equals(szFlag)) {
                                // The list is cleared before the refetch so the new period's rows
                                // replace the old ones instead of being appended.
                                itemList.clear();
                                adapter.notifyDataSetChanged();
                                loadFeeBaseItems();
                            }
                        }
                    });
        } else if (feeType == 29) {
            Calendar currentDate = Calendar.getInstance();

            int year = currentDate.get(Calendar.YEAR);
            int monthOfYear = currentDate.get(Calendar.MONTH);
            int dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);
            // For type 29 the picker always opens on today rather than on the stored end date.
            DatePickerUtil.getInstance().showDatePicker(activity,
                    new DatePickerUtil.PickedDate(year, monthOfYear, dayOfMonth), new DatePickerUtil.OnDateSelectedListener() {

                        @Override
                        public void onDateSelected(DatePickerUtil.PickedDate date) {
                            // The picked date and the record's limits are compared as integers, so
                            // they must be digit strings of the same length for the order to hold.
                            if (Integer.valueOf(date.toDateString()) > Integer.valueOf(trusteeBean.getZzny())) {
                                Dialog dialog = DialogUtils.createMessageDialog(activity, "所选时间不能大于缴费终止时间");
                                dialog.show();
                                return;
                            }
                            if (Integer.valueOf(date.toDateString()) < Integer.valueOf(trusteeBean.getQsny())) {
                                Dialog dialog = DialogUtils.createMessageDialog(activity, "所选时间不能小于缴费起始时间");
                                dialog.show();
                                return;
                            }
                            // endDate keeps the full picked string while the label shows only the
                            // year and month; for example, "20240315" gives year 2024 and month 3,
                            // displayed as "202403".
                            endDate = date.toDateString();
                            int year = Integer.valueOf(endDate.substring(0, 4));
                            int monthOfYear = Integer.valueOf(endDate.substring(4, 6));

                            StringBuffer sb = new StringBuffer();

                            if (monthOfYear < 10) {
                                sb.append(year).append("0").append(monthOfYear);
                            } else {
                                sb.append(year).append(monthOfYear);
                            }

                            endTv.setText(sb);
                        }
                    });
        } else {
            Calendar currentDate = Calendar.getInstance();

            int year = currentDate.get(Calendar.YEAR);
            int monthOfYear = currentDate.get(Calendar.MONTH);
            int dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);
            if (endDate != null && endDate.length() >= 6) {
                try {
                    year = Integer.valueOf(endDate.substring(0, 4));
                    monthOfYear = Integer.valueOf(endDate.substring(4, 6)) - 1;
                    dayOfMonth = Integer.valueOf(endDate.substring(6, 8));
                } catch (Exception e) {
                    Logger.error(logTag, e.getMessage(), e);
                }
            }
            DatePickerUtil.getInstance().showDatePicker(activity,
                    new DatePickerUtil.PickedDate(year, monthOfYear, dayOfMonth), new DatePickerUtil.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(DatePickerUtil.PickedDate date) {
                            endDate = date.toDateString();
                            endTv.setText(endDate);
                            if ("0".equals(szFlag)) {
                                itemList.clear();
                                adapter.notifyDataSetChanged();
                                loadFeeBaseItems();
                            }
                        }
                    });
        }

    }


    /*开始时间*/
    private void showStartDatePicker() {
        Calendar currentDate = Calendar.getInstance();

        int year = currentDate.get(Calendar.YEAR);
        int monthOfYear = currentDate.get(Calendar.MONTH);
        int dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);
        // Same parsing as the end picker: a six-character start date leaves the day at today's
        // after the substring exception is logged.
        if (startDate != null && startDate.length() >= 6) {
            try {
                year = Integer.valueOf(startDate.substring(0, 4));
                monthOfYear = Integer.valueOf(startDate.substring(4, 6)) - 1;
                dayOfMonth = Integer.valueOf(startDate.substring(6, 8));
            } catch (Exception e) {
                Logger.error(logTag, e.getMessage(), e);
            }
        }
        DatePickerUtil.getInstance().showDatePicker(activity,
                new DatePickerUtil.PickedDate(year, monthOfYear, dayOfMonth), new DatePickerUtil.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(DatePickerUtil.PickedDate date) {
                        startDate = date.toDateString();
                        startTv.setText(startDate);
                        // Type 29 never refetches rows on a start change; other types do so only
                        // when szFlag is "0".
                        if (feeType != 29) {
                            if ("0".equals(szFlag)) {
                                itemList.clear();
                                adapter.notifyDataSetChanged();
                                loadFeeBaseItems();
                            }
                        }
                    }
                });
    }


    /*提交缴费*/
    private void submitBaseValue() {
        // The payload is a JSON array holding a single object with the start month, end month and
        // base.
        JSONArray feeArray = new JSONArray();
        if (feeType == 29) {
            // Type 29 sends the two labels' text with a base of "0" and skips the empty and range
            // checks.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("qsny", startTv.getText().toString());
                jsonObject.put("zzny", endTv.getText().toString());
                jsonObject.put("jfjs", "0");
                feeArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Empty input stops here. A non-numeric entry such as "1a" is rejected when
            // Double.valueOf cannot parse it.
            if (TextUtils.isEmpty(et_jfjs.getText().toString().trim())) {
                ToastUtils.showToast("请输入缴费基数");
                return;
            }
            // Without a loaded record there are no limits to check against, so it starts a load
            // and returns; the user has to tap again once the data arrives.
            if (trusteeBean == null) {
                loadTrusteeData();
                return;
            }
            Double money;
            try {
                money = Double.valueOf(et_jfjs.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtils.showToast("请输入缴费基数");
                return;
            }
            // Both bounds are inclusive: with a minimum of 3000 and a maximum of 15000, an entry
            // of 2999 shows the record's hint, while 3000 passes.
            if (money < trusteeBean.getMinjs() || money > trusteeBean.getMaxjs()) {
                ToastUtils.showToast(trusteeBean.getHint());
                return;
            }
            try {
                JSONObject object = new JSONObject();
                object.put("qsny", startTv.getText().toString());
                object.put("zzny", endTv.getText().toString());
                // Sends the trimmed text as entered, not the parsed Double, so "3000.50" goes out
                // unchanged.
                object.put("jfjs", et_jfjs.getText().toString().trim());
                feeArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /*请求提交数据*/
        nextBt.setClickable(false);
        // The button was made unclickable just above, so repeated taps cannot send again while the
        // request runs; both callbacks make it clickable again.
        BusinessRequests.saveJfjsTgryjf(activity, piid, feeArray.toString(),
                startDate, endDate, false, new SimpleDealListener() {
                    @Override
                    public void onError(String errorMsg) {
                        nextBt.setClickable(true);
                        activity.dialogAlert(errorMsg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        nextBt.setClickable(true);
                        // Only a successful save advances the flow; an error leaves the user on
                        // this screen with an alert.
                        bankFlow.transition(piid, tpid, "gonext");
                    }
                });

    }


    /*加载托管机构数据*/
    private void loadTrusteeData() {
        // Built from BaseApplication.mhssUrl; stored in a field but used only for this query.
        requestUrl = BaseApplication.mhssUrl + "secure/businessHandle/jfjsTgryjf";

        BusinessRequests.queryByPiidWithUrl(activity, piid, requestUrl,
                true, new SimpleDealListener() {
                    @Override
                    public void onError(String errorMsg) {
                        activity.dialogAlert(errorMsg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        /*剥下两层外壳*/
                        LWTypeBean bean = JsonUtils.fromJson(data, LWTypeBean.class);
                        // The response is decoded twice: first into LWTypeBean, then its data
                        // string into the record bean.
                        trusteeBean = JsonUtils.fromJson(bean.getData(), ZaoZhuangTrusteeBean.class);
                        /* 加载数据*/
                        nameTv.setText(trusteeBean.getXm());
                        startTv.setText(trusteeBean.getQsny());
                        endTv.setText(trusteeBean.getZzny());
                        // The record's months become the current period, so later refetches and
                        // the submit use them until a picker changes them.
                        endDate = trusteeBean.getZzny();
                        startDate = trusteeBean.getQsny();
                        szFlag = trusteeBean.getIssz();
                        if (feeType == 30) {
                            // For type 30 the input starts at the record's minimum base, which the
                            // range check in submitBaseValue accepts.
                            et_jfjs.setText(trusteeBean.getMinjs() + "");
                        }

                        if (feeType == 29) {
                            tv_ts.setText("温馨提示:" + trusteeBean.getTsxx());
                        }
                        if (feeType != 29) {
                            List<ZaoZhuangTrusteeItemBean> itemBeans = trusteeBean.getDsjfjs();
                            // Rows are appended without clearing itemList first; each successful
                            // load adds the returned rows to whatever the list already holds.
                            if (itemBeans != null && itemBeans.size() > 0) {
                                itemList.addAll(itemBeans);
                                adapter.notifyDataSetChanged();
                            }
                            tv_tips.setText(trusteeBean.getHint());
                        } else {
                            // Type 29 never creates an adapter, so the rows are stored but no
                            // notify is sent.
                            List<ZaoZhuangTrusteeItemBean> itemBeans = trusteeBean.getDsjfjs();
                            if (itemBeans != null && itemBeans.size() > 0) {
                                itemList.addAll(itemBeans);
                            }
                        }
                    }
                });
    }


    /*加载缴费基数数据*/
    private void loadFeeBaseItems() {
        // Uses the current startDate and endDate; each caller clears itemList first, so the rows
        // returned here become the whole list.
        BusinessRequests.settlePaymentByPeriod(activity, piid, startDate,
                endDate, true, new SimpleDealListener() {
                    @Override
                    public void onError(String errorMsg) {
                        activity.dialogAlert(errorMsg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        LWTypeBean bean = JsonUtils.fromJson(data, LWTypeBean.class);
                        // This local bean shadows the field, so a refetch changes only the rows
                        // and leaves the limits, hint and szFlag from the first load.
                        ZaoZhuangTrusteeBean trusteeBean = JsonUtils.fromJson(bean.getData(), ZaoZhuangTrusteeBean.class);
                        List<ZaoZhuangTrusteeItemBean> list = trusteeBean.getDsjfjs();
                        if (list != null && list.size() > 0) {
                            itemList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or missing row list is reported in an alert and leaves the
                            // cleared list empty.
                            activity.dialogAlert("缴费基数为空");
                        }
                    }
                });
    }


    /*初始化控件*/
    private void initViews() {

        // In the zaoZhuang flavor the base field cannot take focus and shows no cursor, hint or
        // background, so the user cannot type in it.
        if (Flavor.zaoZhuang.match()) {
            et_jfjs.setFocusable(false);//不可获取焦点
            et_jfjs.setHint("");
            et_jfjs.setBackground(null);
            et_jfjs.setCursorVisible(false);//去掉光标
        }

        /*取值*/
        feeType = activity.getIntent().getIntExtra("type", -1);
        /*类型固定按 30 处理*/
        feeType = 30;

        String type = feeType + "";
        // Shared flow controller used for the "gonext" and "goabort" transitions.
        bankFlow = BankFlowController.getInstance(activity);

        // Type 30 shows the base input and hides the row list, which is still filled by the loads.
        if (feeType == 30) {
            /*加载标题*/
            titleTv.setText("选择缴费基数");
            homeTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);

            /*点击事件*/
            homeTv.setOnClickListener(this);
            cancelTv.setOnClickListener(this);
            startLl.setOnClickListener(this);
            endLl.setOnClickListener(this);
            nextBt.setOnClickListener(this);


            // The adapter wraps the same itemList instance that the load callbacks fill.
            adapter = new ZaoZhuangTrusteeAdapter(itemList);
            rootRv.setLayoutManager(new LinearLayoutManager(activity));
            rootRv.setAdapter(adapter);
            ll_jfjs_input.setVisibility(View.VISIBLE);
            rootRv.setVisibility(View.GONE);
        } else if (feeType == 29) {
            titleTv.setText("缴费");
            ll_jfjs_input.setVisibility(View.GONE);
            homeTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
            ivStartYdjyDate.setVisibility(View.GONE);


            /*点击事件*/
            homeTv.setOnClickListener(this);
            cancelTv.setOnClickListener(this);
            endLl.setOnClickListener(this);
            nextBt.setOnClickListener(this);
            rootRv.setVisibility(View.GONE);

            if (Flavor.zaoZhuang.match()) {
                tv_ts.setVisibility(View.VISIBLE);
            }

        }
        /*加载托管机构数据*/
        loadTrusteeData();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initViews runs, because initViews sets listeners and text on
        // the bound fields.
        View view = inflater.inflate(R.layout.fragment_zaozhuang_select_base_value,
                container, false);
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);

        initViews();


        getBaseActivity().getIntent();

        return view;
    }

    @Override
    public void onClick(View view) {
        // Routes each click by view id; only views given this listener in initViews can reach it.
        switch (view.getId()) {
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.iv_cancle:
                // Cancel ends the business process through the flow controller rather than closing
                // the activity, which is what the home button does.
                bankFlow.transition(piid, tpid, "goabort");
                break;
            case R.id.ll_start_calendar:
                showStartDatePicker();
                break;
            case R.id.ll_end_calendar:
                showEndDatePicker();
                break;
            case R.id.bt_next:
                submitBaseValue();
                break;
        }
    }


}
