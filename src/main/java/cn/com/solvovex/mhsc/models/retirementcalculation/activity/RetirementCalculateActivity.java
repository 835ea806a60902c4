/*
 * Collects pension-estimate inputs on one screen, checks them, sends them through BusinessRequests
 * and opens a result screen with the parsed reply. Two input forms share the activity. For the
 * huaiNan flavor a rate form is shown: a retirement date plus two growth rates, with its own
 * button that runs calculateHuaiNan. Other flavors get the scrolling form, whose submit button
 * runs validateForm and then submit. Dropdown options are fetched on the first tap and cached per
 * field, and pickers write both a display string and a compact code into fields that the later
 * request reads. The jiNan flavor hides several inputs and works out the benefit start month
 * itself.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.datepicker.YearMonthDayPicker;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.retirementcalculation.adapter.RetirementPayHisAdapter;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.HnRetirementCalcResult;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.JnRetirementCalcResult;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.PayHisItem;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.RetirementBean;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.RetirementCalcResult;
import cn.com.solvovex.mhsc.publicentities.CodeContent;
import cn.com.solvovex.mhsc.publicentities.CodeContentCollection;
import cn.com.solvovex.mhsc.publicentities.Month;
import cn.com.solvovex.mhsc.publicentities.Year;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife fills the annotated view fields in onCreate, so they are null until then and no
 * method that reads them may run earlier.
 */
public class RetirementCalculateActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.layout_receive_type)
    LinearLayout receiveTypeLayout;
    @BindView(R.id.tv_receive_type)
    TextView receiveTypeTv;

    @BindView(R.id.layout_retirement_type)
    LinearLayout retirementTypeLayout;
    @BindView(R.id.tv_retirement_type)
    TextView retirementTypeTv;

    @BindView(R.id.layout_retirement_condition)
    LinearLayout retirementConditionLayout;
    @BindView(R.id.tv_retirement_condition)
    TextView retirementConditionTv;

    @BindView(R.id.layout_retirement_date)
    LinearLayout retirementDateLayout;
    @BindView(R.id.tv_retirement_date)
    TextView retirementDateTv;

    @BindView(R.id.layout_receive_start_date)
    LinearLayout receiveStartDateLayout;
    @BindView(R.id.tv_receive_start_date)
    TextView receiveStartDateTv;

    @BindView(R.id.layout_start_work_date)
    LinearLayout startWorkDateLayout;
    @BindView(R.id.tv_start_work_date)
    TextView startWorkDateTv;

    @BindView(R.id.layout_file_birthday)
    LinearLayout fileBirthdayLayout;
    @BindView(R.id.tv_file_birthday)
    TextView fileBirthdayTv;

    @BindView(R.id.rv_pay_his)
    RecyclerView payHisRv;

    @BindView(R.id.tv_retirement_date_HN)
    TextView textViewLTXRQ;
    @BindView(R.id.layout_retirement_date_HN)
    LinearLayout linearLayoutLTXRQ;
    @BindView(R.id.spzzl)
    EditText editTextSPZZL;
    @BindView(R.id.grgzzzl)
    EditText editTextGRGZZZL;
    @BindView(R.id.layoutHuaiNan)
    LinearLayout linearLayout;
    /**
     * Holds the general form; onCreate makes it visible only when the flavor is not huaiNan.
     */
    @BindView(R.id.layoutExceptHN)
    NestedScrollView nestedScrollView;
    @BindView(R.id.btn_submitHN)
    Button btnHN;
    //待遇领取类别
    private String receiveTypeCode;
    //离退休类型
    private String retirementTypeCode;
    //离退休条件
    private String retirementConditionCode;
    //离退休日期
    private String retirementDate;
    //社评增长率
    private Double socialGrowthRate;
    //个人工资增长率
    private Double personalGrowthRate;
    //城市编码
    private String cityId;
    //待遇领取开始日期
    private String receiveStartDate;
    //参加工作日期
    private String startWorkDate;
    //档案出生日期
    private String fileBirthdayDate;
    //淮南离退休日期
    private String huaiNanRetirementDate;

    @BindView(R.id.iv_plus)
    ImageView plusIv;

    /**
     * Option caches filled by loadCodeOptions on the first successful fetch; while a list is
     * non-empty, later taps reuse it instead of calling the server again.
     */
    private List<CodeContent> receiveTypeOptions = new ArrayList<>();
    private List<CodeContent> retirementTypeOptions = new ArrayList<>();
    private List<CodeContent> retirementConditionOptions = new ArrayList<>();

    /**
     * Rows edited through the adapter and serialized into the request by submit; new rows go in at
     * index 0, so the row added last is shown first.
     */
    private List<PayHisItem> payHisItems = new ArrayList<>();
    private RetirementPayHisAdapter payHisAdapter;
    /**
     * Created once with the activity and never refreshed, so the current month in validateForm and
     * the first year offered in onReceiveStartDateClick are taken from that moment.
     */
    private Calendar calendar = Calendar.getInstance();
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Rows for the start-of-work date, the file birthday, the start-date arrow and the history
     * section; initView hides them for the jiNan flavor.
     */
    @BindView(R.id.ll_cjgzrq)
    View ll_cjgzrq;
    @BindView(R.id.ll_dacsrq)
    View ll_dacsrq;
    @BindView(R.id.iv_ksrq)
    View iv_ksrq;
    @BindView(R.id.btn_submit)
    Button submitBtn;
    @BindView(R.id.ll_history)
    View ll_history;
    /**
     * Pay history returned by the server, filled only by loadPayHistory (huaiNan flavor) and read
     * by onPlusClick to prefill a new row.
     */
    private List<PayHisItem> historyPayItems = new ArrayList<>();

    /**
     * Checks the rate form in a fixed order and stops at the first problem with a toast, so one
     * message shows per tap. The rates must already be parsed by parseRate, where null means blank
     * or non-numeric. Both bounds are inclusive: 0.05 and 1 pass, while 5 or -0.1 fail.
     */
    private boolean validateRates() {
        // 离退休日期验证
        if (TextUtils.isEmpty(huaiNanRetirementDate)) {
            ToastUtils.show("请选择离退休日期");
            return false;
        }
        // 社评增长率验证
        if (socialGrowthRate == null) {
            ToastUtils.show("请输入社评增长率");
            return false;
        }
        // 个人工资增长率验证
        if (personalGrowthRate == null) {
            ToastUtils.show("请输入个人工资增长率");
            return false;
        }
        // 范围校验: 社评增长率 0~1
        if (socialGrowthRate > 1 || socialGrowthRate < 0) {
            ToastUtils.show("社评增长率范围错误,请重新输入");
            return false;
        }
        // 范围校验: 个人工资增长率 0~1
        if (personalGrowthRate > 1 || personalGrowthRate < 0) {
            ToastUtils.show("个人工资增长率范围错误,请重新输入");
            return false;
        }
        return true;
    }

    // 输入为空或无法解析时返回 null
    private Double parseRate(String text) {
        // Double.valueOf trims surrounding whitespace and accepts forms such as "0.05" or "5e-2";
        // an empty box throws NumberFormatException, which yields null, and validateRates then
        // reports the rate as missing.
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Checks the general form top to bottom and stops at the first failure with a dialog. Each
     * pay-history row needs a start, an end and a base. Its dates are compared as integers, which
     * follows calendar order when both are six-digit yyyyMM values.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(receiveTypeCode)) {
            dialogAlert("请选择待遇领取类别");
            return false;
        }

        if (TextUtils.isEmpty(retirementTypeCode)) {
            dialogAlert("请选择离退休类型");
            return false;
        }

        if (TextUtils.isEmpty(retirementConditionCode)) {
            dialogAlert("请选择离退休条件");
            return false;
        }

        if (TextUtils.isEmpty(retirementDate)) {
            dialogAlert("请选择退休日期");
            return false;
        }

        if (TextUtils.isEmpty(receiveStartDate)) {
            dialogAlert("请选择待遇开始日期");
            return false;
        }

        // Skipped for jiNan because initView hides these rows for that flavor; submit still passes
        // whatever the two fields hold.
        if (!Flavor.jiNan.match() && TextUtils.isEmpty(startWorkDate)) {
            dialogAlert("请选择参加工作日期");
            return false;
        }

        if (!Flavor.jiNan.match() && TextUtils.isEmpty(fileBirthdayDate)) {
            dialogAlert("请选择档案出生日期");
            return false;
        }

        // Row index i is reported as i + 1, so index 0, the most recently added row, is called
        // item 1.
        for (int i = 0; i < payHisItems.size(); i++) {
            PayHisItem item = payHisItems.get(i);
            if (TextUtils.isEmpty(item.getStartDate()) || TextUtils.isEmpty(item.getEndDate())
                    || TextUtils.isEmpty(item.getBaseValue())) {
                dialogAlert("您的缴费历史第" + (i + 1) + "项信息填写不完整");
                return false;
            }
            int startDate = Integer.valueOf(item.getStartDate());
            int endDate = Integer.valueOf(item.getEndDate());

            // The base is parsed as a whole number, so a decimal such as "3000.5" or non-numeric
            // text lands in the catch and gets the same message as a zero or negative base.
            try {
                double baseValue = Integer.valueOf(item.getBaseValue());
                if (baseValue <= 0) {
                    dialogAlert("您的缴费历史第" + (i + 1) + "项缴费基数填写不正确");
                    return false;
                }
            } catch (Exception e) {
                dialogAlert("您的缴费历史第" + (i + 1) + "项缴费基数填写不正确");
                return false;
            }

            // Equal start and end pass, so a single-month period is allowed.
            if (startDate > endDate) {
                dialogAlert("您的缴费历史第" + (i + 1) + "项缴费起始年月晚于终止年月");
                return false;
            }
            // Outside the huaiNan flavor, both ends of a row must be in the current month or
            // later; huaiNan rows skip this test.
            if (!Flavor.huaiNan.match()) {
                // Builds the current yyyyMM. Calendar.MONTH is zero-based, hence the + 1, and
                // months below 10 get a leading zero, so month index 2 becomes "03" after the
                // four-digit year.
                String now = "" + calendar.get(Calendar.YEAR) + ((calendar.get(Calendar.MONTH) + 1) < 10 ? "0" : "")
                        + (calendar.get(Calendar.MONTH) + 1);

                if (startDate < Integer.valueOf(now) || endDate < Integer.valueOf(now)) {
                    dialogAlert("您的缴费历史第" + (i + 1) + "项缴费起始或终止年月早于当前日期");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Display form for the text views; the parts are joined as the picker delivers them, with no
     * padding added.
     */
    private String joinDateWithDashes(String first, String second, String third) {
        return first + "-" + second + "-" + third;
    }

    /**
     * Compact form kept in the date fields and sent with the request, the same parts without
     * separators.
     */
    private String concatDate(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Fetches the pay summary and keeps the list found under the reply's "data" key in
     * historyPayItems for onPlusClick. It is called only for huaiNan, from onCreate; onError does
     * nothing and a JSON error is only printed, so either failure leaves the list as it was.
     */
    private void loadPayHistory() {
        BusinessRequests.queryEmpAgedPaySummary(context, new SimpleDealListener() {
            @Override
            public void onSuccess(String dataStr) {
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    // The list is pulled out of the wrapper as text first, then parsed with a
                    // TypeToken so Gson keeps PayHisItem as the element type.
                    dataStr = jsonObject.getString("data");
                    Type gsonType = new TypeToken<List<PayHisItem>>() {
                    }.getType();
                    List<PayHisItem> payHisLis = new Gson().fromJson(dataStr, gsonType);
                    historyPayItems = payHisLis;


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * Loads the notice for template "ylcswxts" into tv_tips; request errors are ignored and parse
     * errors are only printed.
     */
    private void loadTips() {
        HashMap<String, String> qryParams = new HashMap<>();
        qryParams.put("mbbh", "ylcswxts");
        BusinessRequests.queryWxtsByTemplate(this, qryParams, false, new SimpleDealListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    DataObject obj = DataObject.parseJSON(s);
                    String mbnr = obj.getString("mbnr");
                    // Blank text is skipped so it never overwrites what the layout shows. Before
                    // display, each <holder/> becomes an ideographic space, each <br/> a newline,
                    // and the red font tags are stripped while their inner text is kept.
                    if (!TextUtils.isEmpty(mbnr)) {
                        // replace html tags
                        mbnr = mbnr.replace("<holder/>", "　").replaceAll("<br/>", "\n")
                                .replaceAll("<font color=\"red\" size=\"5\">", "")
                                .replaceAll("</font>", "");
                        tv_tips.setText(mbnr);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * Receives the option list once it is available, either from the cache or after a fetch.
     */
    private interface CodeListCallback {
        void onSuccess(List<CodeContent> options);
    }

    /**
     * Hands back the options for codeName through callback, using toStorage as the cache. When
     * toStorage already has items, the callback runs at once on the caller's thread. Otherwise a
     * request goes out, and a non-empty reply replaces the list in place (clear, then addAll), so
     * the field that owns it sees the new contents. An empty or failed reply only shows a dialog
     * naming title; the cache stays empty and the callback is skipped, so the next tap tries
     * again.
     */
    private void loadCodeOptions(String codeName, final String title, final List<CodeContent> toStorage, final CodeListCallback callback) {
        if (!toStorage.isEmpty()) {
            callback.onSuccess(toStorage);
            return;
        }
        BusinessRequests.getCode(this, codeName, true, new SimpleDealListener() {
            @Override
            public void onError(String s) {
                dialogAlert("获取" + title + "列表失败:" + s);
            }

            @Override
            public void onSuccess(String dataStr) {
                CodeContentCollection ds = JsonUtils.fromJson(dataStr, CodeContentCollection.class);
                if (ds == null || ds.getDs() == null || ds.getDs().isEmpty()) {
                    dialogAlert("获取" + title + "列表失败:内容为空");
                    return;
                }
                toStorage.clear();
                toStorage.addAll(ds.getDs());
                if (null != callback) {
                    callback.onSuccess(toStorage);
                }
            }
        });
    }

    /**
     * Runs only after validateRates passes, so the date is set and both rates are non-null and
     * between 0 and 1. On success the reply's data is parsed as HnRetirementCalcResult and handed
     * to HnRetireCalcResultActivity under the "result" extra.
     */
    private void calculateHuaiNan() {
        BusinessRequests.calculatePensionByRatio(RetirementCalculateActivity.this, huaiNanRetirementDate, socialGrowthRate, personalGrowthRate, cityId
                , true, new SimpleDealListener() {
            @Override
            public void onError(String errorData) {
                dialogAlert(errorData);
            }

            @Override
            public void onSuccess(String data) {
                // The reply is unwrapped twice: the outer JSON becomes RetirementBean, and its
                // data string is parsed again into the result type.
                RetirementBean bean = JsonUtils.fromJson(data, RetirementBean.class);
                HnRetirementCalcResult result = JsonUtils.fromJson(bean.getData(), HnRetirementCalcResult.class);
                Intent intent = new Intent(RetirementCalculateActivity.this, HnRetireCalcResultActivity.class);
                intent.putExtra("result", result);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets the title from the "title" extra and falls back to the default when it is absent or
     * empty. Then it wires up the pay-history list. It must run after ButterKnife.bind, since
     * every view used here is bound there.
     */
    private void initView() {
        Intent intent = getIntent();
        String title = "";
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        if (TextUtils.isEmpty(title)) {
            title = "养老待遇测算";
        }
        titleTv.setText(title);

        // onPlusClick inserts into payHisItems and then notifies this adapter of the new row.
        payHisAdapter = new RetirementPayHisAdapter(payHisItems);
        payHisRv.setLayoutManager(new LinearLayoutManager(RetirementCalculateActivity.this));
        payHisRv.setItemAnimator(new DefaultItemAnimator());
        payHisRv.setAdapter(payHisAdapter);
        // Turned off so the list does not scroll on its own, separately from its parent.
        payHisRv.setNestedScrollingEnabled(false);

        // jiNan hides the history, work-date and birthday rows and blanks the start-date hint,
        // since that flavor fills the benefit start month from the retirement date instead of
        // asking for it.
        if (Flavor.jiNan.match()) {
            ll_history.setVisibility(View.GONE);
            ll_cjgzrq.setVisibility(View.GONE);
            ll_dacsrq.setVisibility(View.GONE);
            receiveStartDateTv.setHint("");
            iv_ksrq.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs only after validateForm passes. Pay history is turned into JSON with
     * JsonUtils.newGsonExcludeTransient. The reply's data is parsed into the result type for the
     * flavor, checked as huaiNan, then jiNan, then the default case. The matching result activity
     * is then opened with that result under "result".
     */
    private void submit() {
        BusinessRequests.pensionCalculation(RetirementCalculateActivity.this, receiveTypeCode,
                retirementTypeCode, retirementConditionCode, retirementDate,
                receiveStartDate, startWorkDate, fileBirthdayDate,
                JsonUtils.newGsonExcludeTransient().toJson(payHisItems),
                true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String dataStr) {
                        RetirementBean bean = JsonUtils.fromJson(dataStr, RetirementBean.class);
                        if (Flavor.huaiNan.match()) {
                            HnRetirementCalcResult result = JsonUtils.fromJson(bean.getData(), HnRetirementCalcResult.class);
                            Intent intent = new Intent(RetirementCalculateActivity.this, HnRetireCalcResultActivity.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        } else if (Flavor.jiNan.match()) {
                            JnRetirementCalcResult result = JsonUtils.fromJson(bean.getData(), JnRetirementCalcResult.class);
                            Intent intent = new Intent(RetirementCalculateActivity.this, JnRetireCalcResultActivity.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        } else {
                            RetirementCalcResult result = JsonUtils.fromJson(bean.getData(), RetirementCalcResult.class);
                            Intent intent = new Intent(RetirementCalculateActivity.this, RetireCalcResultActivity.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(String errorData) {
                        dialogAlert(errorData);
                    }
                });
    }

    /**
     * Pads with one leading zero below 10: 7 gives "07" and 12 gives "12". It builds the month
     * part of the jiNan start month.
     */
    public String padTwoDigits(int number) {
        StringBuilder builder = new StringBuilder();
        if (number < 10) {
            builder.append('0');
        }
        builder.append(number);
        return builder.toString();
    }

    /**
     * Validation gates the request, so submit never runs while a required selection is missing.
     */
    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        if (validateForm()) {
            submit();
        }
    }

    /**
     * Each dropdown tap builds a new PopupChooser anchored to its row; picking an item shows its
     * key and stores its code value, which submit sends.
     */
    @OnClick(R.id.layout_receive_type)
    public void onReceiveTypeClick() {
        loadCodeOptions("YLXZ", "待遇领取类别", receiveTypeOptions, new CodeListCallback() {
            @Override
            public void onSuccess(List<CodeContent> options) {
                PopupChooser<CodeContent> popupChooser = new PopupChooser<>(RetirementCalculateActivity.this);
                popupChooser.setAnchor(receiveTypeLayout);
                popupChooser.setItems(receiveTypeOptions);
                popupChooser.setListener(new ItemClickListener<CodeContent>() {
                    @Override
                    public void onItemCLick(CodeContent item, int position) {
                        receiveTypeTv.setText(item.getKey());
                        receiveTypeCode = item.getCodeValue();
                    }
                });
                popupChooser.show();
            }
        });
    }

    /**
     * Same flow as the benefit-type row, using code list ZFRYLB and the retirement-type fields.
     */
    @OnClick(R.id.layout_retirement_type)
    public void onRetirementTypeClick() {
        loadCodeOptions("ZFRYLB", "离退休类型", retirementTypeOptions, new CodeListCallback() {
            @Override
            public void onSuccess(List<CodeContent> options) {
                PopupChooser<CodeContent> popupChooser = new PopupChooser<>(RetirementCalculateActivity.this);
                popupChooser.setAnchor(retirementTypeLayout);
                popupChooser.setItems(options);
                popupChooser.setListener(new ItemClickListener<CodeContent>() {
                    @Override
                    public void onItemCLick(CodeContent item, int position) {
                        retirementTypeTv.setText(item.getKey());
                        retirementTypeCode = item.getCodeValue();
                    }
                });
                popupChooser.show();
            }
        });
    }

    /**
     * Same flow again, using code list LTXTJ and the retirement-condition fields.
     */
    @OnClick(R.id.layout_retirement_condition)
    public void onRetirementConditionClick() {
        loadCodeOptions("LTXTJ", "离退休条件", retirementConditionOptions, new CodeListCallback() {
            @Override
            public void onSuccess(List<CodeContent> options) {
                PopupChooser<CodeContent> popupChooser = new PopupChooser<>(RetirementCalculateActivity.this);
                popupChooser.setAnchor(retirementConditionLayout);
                popupChooser.setItems(options);
                popupChooser.setListener(new ItemClickListener<CodeContent>() {
                    @Override
                    public void onItemCLick(CodeContent item, int position) {
                        retirementConditionTv.setText(item.getKey());
                        retirementConditionCode = item.getCodeValue();
                    }
                });
                popupChooser.show();
            }
        });
    }

    /**
     * Stores the retirement date in both forms. For jiNan it also sets the benefit start to the
     * month after retirement, and December rolls over to January of the next year: year Y with
     * month 12 gives Y+1 and 1, shown as "Y+1.01" and stored as Y+1 followed by "01".
     */
    @OnClick(R.id.layout_retirement_date)
    public void onRetirementDateClick() {
        new YearMonthDayPicker<TextView>(RetirementCalculateActivity.this)
                .setTitle("请选择日期")
                .setTarget(retirementDateTv)
                .show(new YearMonthDayPicker.YearMonthPickListener<TextView>() {
                    @Override
                    public void onYearMonthPick(TextView item, String year, String month, String day) {
                        retirementDateTv.setText(joinDateWithDashes(year, month, day));
                        retirementDate = concatDate(year, month, day);
                        if (Flavor.jiNan.match()) {
                            // A zero-padded month such as "05" still parses to 5, and padTwoDigits
                            // restores the two-digit form afterwards.
                            int m = Integer.valueOf(month);
                            int y = Integer.valueOf(year);
                            if (m == 12) {
                                m = 1;
                                y = y + 1;
                            } else {
                                m = m + 1;
                            }
                            receiveStartDateTv.setText(y + "." + padTwoDigits(m));
                            receiveStartDate = y + padTwoDigits(m);
                        }
                    }
                });
    }

    /**
     * Two-step choice: first a year from the current year through 2099, then a month, stored as
     * the year followed by the month's formatted value. For jiNan it does nothing, because the
     * start month there comes from the retirement date.
     */
    @OnClick(R.id.layout_receive_start_date)
    public void onReceiveStartDateClick() {
        if (Flavor.jiNan.match()) {
            return;
        }
        final List<Year> items = new ArrayList<>();
        for (int year = calendar.get(Calendar.YEAR); year < 2100; year++) {
            items.add(new Year(year));
        }
        PopupChooser<Year> chooser = new PopupChooser<>(RetirementCalculateActivity.this);
        chooser.setItems(items);
        chooser.setAnchor(retirementDateLayout);
        chooser.setListener(new ItemClickListener<Year>() {
            @Override
            public void onItemCLick(final Year year, int position) {
                final int yearValue = year.getValue();
                final List<Month> months = Month.getList();
                PopupChooser<Month> chooser = new PopupChooser<>(RetirementCalculateActivity.this);
                chooser.setItems(months);
                chooser.setAnchor(retirementDateLayout);
                chooser.setListener(new ItemClickListener<Month>() {
                    @Override
                    public void onItemCLick(Month item, int position) {
                        receiveStartDateTv.setText(yearValue + "." + item.getFormattedValue());
                        receiveStartDate = yearValue + item.getFormattedValue();
                    }
                });
                chooser.show();
            }
        });
        chooser.show();
    }

    /**
     * Stores the start-of-work date, with dashes for display and run together for the request.
     */
    @OnClick(R.id.layout_start_work_date)
    public void onStartWorkDateClick() {
        new YearMonthDayPicker<TextView>(RetirementCalculateActivity.this)
                .setTitle("请选择日期")
                .setTarget(retirementDateTv)
                .show(new YearMonthDayPicker.YearMonthPickListener<TextView>() {
                    @Override
                    public void onYearMonthPick(TextView item, String year, String month, String day) {
                        startWorkDateTv.setText(joinDateWithDashes(year, month, day));
                        startWorkDate = concatDate(year, month, day);
                    }
                });
    }

    /**
     * Stores the file birthday the same way: dashed for display, compact for the request.
     */
    @OnClick(R.id.layout_file_birthday)
    public void onBirthdayClick() {
        new YearMonthDayPicker<TextView>(RetirementCalculateActivity.this)
                .setTitle("请选择日期")
                .setTarget(retirementDateTv)
                .show(new YearMonthDayPicker.YearMonthPickListener<TextView>() {
                    @Override
                    public void onYearMonthPick(TextView item, String year, String month, String day) {
                        fileBirthdayTv.setText(joinDateWithDashes(year, month, day));
                        fileBirthdayDate = concatDate(year, month, day);
                    }
                });
    }

    /**
     * Adds one pay-history row at the top. For huaiNan with loaded history, the loop copies start,
     * end and jfys from each history item into the new row in turn, so the last item's values
     * remain. That prefilled row is inserted only when the list is empty; otherwise a fresh blank
     * row goes in instead. Every branch inserts exactly one row at index 0 and notifies the
     * adapter of that single insert.
     */
    @OnClick(R.id.iv_plus)
    public void onPlusClick() {
        PayHisItem payHisItem = new PayHisItem();
        if (Flavor.huaiNan.match()) {
            if (historyPayItems.size() > 0) {
                for (PayHisItem his : historyPayItems) {
                    payHisItem.setStartDate(his.getStartDate());
                    payHisItem.setEndDate(his.getEndDate());
                    payHisItem.setJfys(his.getJfys());
                }
                if (payHisItems.size() == 0) {
                    payHisItems.add(0, payHisItem);
                } else {
                    payHisItem = new PayHisItem();
                    payHisItems.add(0, payHisItem);
                }
            } else {
                payHisItems.add(0, payHisItem);
            }
            payHisAdapter.notifyItemInserted(0);
        } else {
            payHisItems.add(0, payHisItem);
            payHisAdapter.notifyItemInserted(0);
        }
    }

    /**
     * Order matters: the layout must be set and bound before initView touches the views. huaiNan
     * shows the rate form, loads pay history and attaches its own listeners, while other flavors
     * reveal the general form.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retirement_calculation);
        ButterKnife.bind(this);
        initView();
        loadTips();
        if (Flavor.huaiNan.match()) {
            linearLayout.setVisibility(View.VISIBLE);
            loadPayHistory();
            // The date picked here goes into huaiNanRetirementDate, kept apart from the
            // retirementDate used by the general form.
            linearLayoutLTXRQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new YearMonthDayPicker<TextView>(RetirementCalculateActivity.this)
                            .setTitle("请选择日期")
                            .setTarget(textViewLTXRQ)
                            .show(new YearMonthDayPicker.YearMonthPickListener<TextView>() {
                                @Override
                                public void onYearMonthPick(TextView item, String year, String month, String day) {
                                    textViewLTXRQ.setText(joinDateWithDashes(year, month, day));
                                    huaiNanRetirementDate = concatDate(year, month, day);
                                }
                            });
                }
            });
            btnHN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rates are read from the boxes again on every tap, so edits made after a
                    // failed check are picked up; cityId comes from the current flavor.
                    socialGrowthRate = parseRate(editTextSPZZL.getText().toString());
                    personalGrowthRate = parseRate(editTextGRGZZZL.getText().toString());
                    cityId = Flavor.current().getCityId();
                    if (validateRates()) calculateHuaiNan();
                }
            });
        } else {
            nestedScrollView.setVisibility(View.VISIBLE);
        }

    }

}
