/*
 * Collects the inputs for a pension calculation, checks them, posts them to the server, then opens
 * the result screen with the parsed outcome. On creation, views are bound and two help texts plus
 * the break summary are requested. The second help text is kept for the dialog shown before the
 * retirement-date picker. The two choosers fetch their code lists on first tap and keep them in
 * fields, and each picker or chooser writes both a visible label and a code field. Submitting runs
 * validateInput first, which requires all six code fields and checks each pay-history row, and
 * only then calls submit.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.retirementcalculation.adapter.BreakSummaryAdapter;
import cn.com.solvovex.mhsc.models.retirementcalculation.adapter.RetirementPayHisAdapter;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.BreakSummaryBean;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.BreakSummaryItemBean;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.PayHisItem;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.RetirementBean;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.RetirementCalcResult;
import cn.com.solvovex.mhsc.publicentities.CodeContent;
import cn.com.solvovex.mhsc.publicentities.CodeContentCollection;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 淄博版本的离退休测算页面
 */

public class RetirementCalculateZiboActivity extends BaseActivity {
    @BindView(R.id.ll_djhz)
    LinearLayout djhzLl;
    @BindView(R.id.rv_djhz)
    RecyclerView djhzRv;
    @BindView(R.id.tv_detail)
    TextView detailTv;
    @BindView(R.id.iv_arrow)
    ImageView arrowIv;

    @BindView(R.id.tv_receive_type)
    TextView receiveTypeTv;
    @BindView(R.id.layout_receive_type)
    LinearLayout receiveTypeLayout;
    @BindView(R.id.tv_retirement_condition)
    TextView retirementConditionTv;
    @BindView(R.id.layout_retirement_condition)
    LinearLayout retirementConditionLayout;
    @BindView(R.id.tv_retirement_date)
    TextView retirementDateTv;
    @BindView(R.id.layout_retirement_date)
    LinearLayout retirementDateLayout;
    @BindView(R.id.tv_receive_start_date)
    TextView receiveStartDateTv;
    @BindView(R.id.layout_receive_start_date)
    LinearLayout receiveStartDateLayout;
    @BindView(R.id.tv_start_work_date)
    TextView startWorkDateTv;
    @BindView(R.id.layout_start_work_date)
    LinearLayout startWorkDateLayout;
    @BindView(R.id.tv_file_birthday)
    TextView fileBirthdayTv;
    @BindView(R.id.layout_file_birthday)
    LinearLayout fileBirthdayLayout;

    @BindView(R.id.iv_plus)
    ImageView plusIv;
    @BindView(R.id.rv_pay_his)
    RecyclerView payHisRv;

    @BindView(R.id.btn_submit)
    Button submitBtn;

    @BindView(R.id.tv_remind1)
    TextView remindTv;
    @BindView(R.id.tv_remind2)
    TextView remind2Tv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    /**
     * These adapters wrap the activity's own lists, so code that changes payHisItems or
     * breakSummaryItems must notify the matching adapter, as onPlusClick and loadBreakSummary do.
     */
    private RetirementPayHisAdapter payHisAdapter;
    private BreakSummaryAdapter breakSummaryAdapter;

    //定义变量存储入库的数据
    private String receiveTypeCode;//待遇领取类别CODE类型
    private String retirementConditionCode;//离退休条件CODE类型
    private String retirementDateCode;//退休日期CODE类型
    private String receiveStartDateCode;//待遇开始日期CODE类型
    private String startWorkDateCode;//参加工作日期CODE类型
    private String birthdayCode;//档案出生日期CODE类型

    /**
     * Set only in the retirement-date listener, always to the year before the receive-start year.
     * It stays null until a retirement date is picked, and validateInput's retirement-date check
     * ensures it is set before submit runs.
     */
    private String lastYear;//上一年，传给结果页面

    /**
     * Filled by the second help request in loadHelpTexts and null until that request succeeds;
     * onRetirementDateClick shows whatever it holds at the moment of the tap.
     */
    private String retirementDateHint;

    /**
     * These lists act as caches for loadCodeList: once filled they are reused, and an empty list
     * means the next tap fetches again.
     */
    private List<CodeContent> receiveTypeList = new ArrayList<>();//准备好相关CODE集合数据
    private List<CodeContent> retirementConditionList = new ArrayList<>();


    /**
     * Shared with the adapters; onPlusClick inserts rows at index 0, and submit serializes the
     * whole list.
     */
    private List<PayHisItem> payHisItems = new ArrayList<>();//缴费历史数据的集合
    private List<BreakSummaryItemBean> breakSummaryItems = new ArrayList<>();//断档汇总数据


    /**
     * Created once with the field and never reset here, so the "current" month in validation and
     * the pickers' default date are fixed at the moment the activity was created.
     */
    private Calendar calendar = Calendar.getInstance();
    private boolean detailExpanded = true;//默认断档汇总为展开状态

    //校验入库数据
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure, so the user sees one alert at
        // a time: the six code fields first, then each pay-history row from the top.
        if (TextUtils.isEmpty(receiveTypeCode)) {
            dialogAlert("请选择待遇领取类别");
            return false;
        }

        if (TextUtils.isEmpty(retirementConditionCode)) {
            dialogAlert("请选择离退休条件");
            return false;
        }

        if (TextUtils.isEmpty(retirementDateCode)) {
            dialogAlert("请选择退休日期");
            return false;
        }

        if (TextUtils.isEmpty(receiveStartDateCode)) {
            dialogAlert("请选择待遇开始日期");
            return false;
        }

        if (TextUtils.isEmpty(startWorkDateCode)) {
            dialogAlert("请选择参加工作日期");
            return false;
        }

        if (TextUtils.isEmpty(birthdayCode)) {
            dialogAlert("请选择档案出生日期");
            return false;
        }

        // Rows are numbered from 1 in alerts; because onPlusClick inserts at index 0, the most
        // recently added row is reported as item 1.
        for (int i = 0; i < payHisItems.size(); i++) {
            PayHisItem item = payHisItems.get(i);

            if (TextUtils.isEmpty(item.getStartDate()) || TextUtils.isEmpty(item.getEndDate()) || TextUtils.isEmpty(item.getBaseValue())) {
                dialogAlert("您的缴费历史第" + (i + 1) + "项信息填写不完整");
                return false;
            }

            // Start and end are compared as plain integers, which orders them correctly only while
            // both use the same fixed-width year-then-two-digit-month layout as currentDateInt
            // below.
            int startDateInt = Integer.valueOf(item.getStartDate());
            int endDateInt = Integer.valueOf(item.getEndDate());

            try {
                // A base that is not a whole number, such as a decimal, throws here and gets the
                // same alert as zero or a negative value.
                int baseValueInt = Integer.valueOf(item.getBaseValue());
                if (baseValueInt <= 0) {
                    dialogAlert("您的缴费历史第" + (i + 1) + "项缴费基数填写不正确");
                    return false;
                }
            } catch (Exception e) {
                dialogAlert("您的缴费历史第" + (i + 1) + "项缴费基数填写不正确");
                return false;
            }

            if (startDateInt > endDateInt) {
                dialogAlert("您的缴费历史第" + (i + 1) + "项缴费起始年月晚于终止年月");
                return false;
            }

            //起止年月都不能早于当前年月
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            // Builds the current year-month as digits: the zero-based month index 2 becomes 3 and
            // is padded to 03, giving the year digits followed by 03.
            int currentDateInt = Integer.valueOf(calendar.get(Calendar.YEAR) + (currentMonth < 10 ? "0" : "") + currentMonth);
            // Start is already known to be no later than end, so either condition failing means
            // the start lies before the current month; rows must describe this month or later.
            if (startDateInt < currentDateInt || endDateInt < currentDateInt) {
                dialogAlert("您的缴费历史第" + (i + 1) + "项缴费起始或终止年月早于当前日期");
                return false;
            }
        }

        return true;
    }

    //格式化日期2018.01.01
    private String formatDisplayDate(int year, int month, int day) {
        // Month is the zero-based picker index, hence the +1. For example, (year, 0, 5) gives the
        // year followed by .01.05. Padding keeps month and day at two digits, so substring(0, 7)
        // later cuts exactly year and month for a four-digit year.
        return year + "." + ((month + 1) < 10 ? "0" : "") + (month + 1) + "." + (day < 10 ? "0" : "") + day;
    }

    //格式化日期code
    private String formatDateCode(int year, int month, int day) {
        // The same digits without separators: year, two-digit month, two-digit day, so (year, 11,
        // 31) ends in 1231. These codes are what validateInput tests and what submit sends.
        return year + "" + ((month + 1) < 10 ? "0" : "") + (month + 1) + "" + (day < 10 ? "0" : "") + day;
    }

    //加载帮助提示信息
    private void loadHelpTexts() {
        // The two help requests run independently and each reports failure with its own alert;
        // this one fills the reminder text shown on the page.
        BusinessRequests.getTsxx(this, "HELP_YLCSSY", false, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    DataObject dataObject = DataObject.parseJSON(response);
                    String tsxx = dataObject.getString("tsxx");
                    if (!TextUtils.isEmpty(tsxx)) {
                        // The server text carries placeholder tags: each <holder/> becomes an
                        // ideographic space and each <br/> a line break before display.
                        tsxx = tsxx.replace("<holder/>", "　");
                        tsxx = tsxx.replace("<br/>", "\n");
                        remindTv.setText(tsxx);
                    }
                } catch (AppException e) {
                    Logger.error(TAG, e.getMessage(), e);
                    dialogAlert("获取提示信息失败");
                }
            }
        });

        BusinessRequests.getTsxx(this, "HELP_YLCSTUSJ", false, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    DataObject dataObject = DataObject.parseJSON(response);
                    // This text is only stored here, not displayed; the dialog in
                    // onRetirementDateClick reads it later.
                    retirementDateHint = dataObject.getString("tsxx");
                    if (!TextUtils.isEmpty(retirementDateHint)) {
                        retirementDateHint = retirementDateHint.replace("<holder/>", "　");
                        retirementDateHint = retirementDateHint.replace("<br/>", "\n");
                    }
                } catch (AppException e) {
                    Logger.error(TAG, e.getMessage(), e);
                    dialogAlert("获取提示信息失败");
                }
            }
        });
    }

    //加载List数据
    private void loadCodeList(String code, final String label, final List<CodeContent> list, final CodeListCallback callback) {
        // A filled list is handed straight back without a request, so each list is fetched from
        // the server at most once while the activity lives.
        if (!list.isEmpty()) {
            callback.onSuccess(list);
        } else {
            BusinessRequests.getCode(this, code, true, new SimpleDealListener() {
                @Override
                public void onError(String msg) {
                    dialogAlert("获取" + label + "列表失败:" + msg);
                }

                @Override
                public void onSuccess(String response) {
                    CodeContentCollection c = JsonUtils.fromJson(response, CodeContentCollection.class);

                    // Only a non-empty result replaces the cached contents; a null or empty set
                    // leaves the list empty, so the next tap requests it again.
                    if (c != null && c.getDs() != null && !c.getDs().isEmpty()) {
                        list.clear();
                        list.addAll(c.getDs());

                        if (callback != null)
                            callback.onSuccess(list);
                    } else {
                        dialogAlert("获取" + label + "列表失败:内容为空");
                    }
                }
            });
        }
    }

    //加载断档汇总
    private void loadBreakSummary() {
        // Requests breaks across fixed start and end bounds and appends what comes back; initView
        // calls it once, so the list is not cleared first.
        BusinessRequests.queryZdhzForPensionCalculation(this, false, "190001", "204912", new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String response) {
                BreakSummaryBean b = JsonUtils.fromJson(response, BreakSummaryBean.class);

                List<BreakSummaryItemBean> data = b.getData();

                if (null != data && data.size() > 0) {
                    breakSummaryItems.addAll(data);
                    breakSummaryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Callers may pass a title extra; without one a default title is used.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "养老待遇测算";
        }
        titleTv.setText(title);

        //设置缴费历史适配器
        payHisAdapter = new RetirementPayHisAdapter(payHisItems);
        payHisRv.setLayoutManager(new LinearLayoutManager(this));
        payHisRv.setItemAnimator(new DefaultItemAnimator());
        payHisRv.setAdapter(payHisAdapter);
        // Nested scrolling is turned off on both lists so they scroll with the enclosing page
        // rather than on their own.
        payHisRv.setNestedScrollingEnabled(false);

        //设置断档汇总适配器
        breakSummaryAdapter = new BreakSummaryAdapter(breakSummaryItems);
        djhzRv.setLayoutManager(new LinearLayoutManager(this));
        djhzRv.setItemAnimator(new DefaultItemAnimator());
        djhzRv.setAdapter(breakSummaryAdapter);
        djhzRv.setNestedScrollingEnabled(false);

        // Both loads start only after the adapters exist, because loadBreakSummary notifies
        // breakSummaryAdapter when its data arrives.
        loadHelpTexts();
        loadBreakSummary();
    }

    /**
     * 提交
     */
    private void submit() {
        // Pay-history rows go to the server as one JSON string, built by a Gson that skips
        // transient fields; the other arguments are the six code fields checked by validateInput.
        BusinessRequests.queryPensionCalculation(this, receiveTypeCode, retirementConditionCode, retirementDateCode, receiveStartDateCode, startWorkDateCode, birthdayCode, JsonUtils.newGsonExcludeTransient().toJson(payHisItems), true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String response) {
                //解析测算结果，然后转向结果页面
                RetirementBean b = JsonUtils.fromJson(response, RetirementBean.class);
                // The response is parsed twice: the outer bean's data field holds the JSON that
                // becomes RetirementCalcResult, which is then passed with lastYear to
                // RetireCalcResultActivity.
                RetirementCalcResult result = JsonUtils.fromJson(b.getData(), RetirementCalcResult.class);
                Intent i = new Intent(RetirementCalculateZiboActivity.this, RetireCalcResultActivity.class);
                i.putExtra("result", result);
                i.putExtra("lastYear", lastYear);
                startActivity(i);
            }
        });
    }

    @OnClick(R.id.ll_djhz)
    public void onDjhzClick() {
        //如果是展开详情的状态
        if (detailExpanded) {
            // The flag, the visibility and the label change together to stay in step; the label
            // names the action the next tap will perform.
            detailExpanded = false;
            djhzRv.setVisibility(View.GONE);
            detailTv.setText("展开详情");
        } else {
            detailExpanded = true;
            djhzRv.setVisibility(View.VISIBLE);
            detailTv.setText("收起详情");
        }

    }

    @OnClick(R.id.iv_plus)
    public void onPlusClick() {
        //向列表中添加一个空的缴费历史数据
        PayHisItem item = new PayHisItem();
        // New rows go at the top, and notifyItemInserted(0) lets the adapter animate just that row
        // instead of redrawing the list.
        payHisItems.add(0, item);
        payHisAdapter.notifyItemInserted(0);
    }

    @OnClick(R.id.layout_receive_type)
    public void onReceiveTypeClick() {
        loadCodeList("YLXZ", "待遇领取类别", receiveTypeList, new CodeListCallback() {
            @Override
            public void onSuccess(List<CodeContent> list) {
                // A new chooser is built on each tap; picking an item shows its key and stores
                // value_2 as the code that submit sends.
                PopupChooser<CodeContent> mPopupChooser = new PopupChooser<>(RetirementCalculateZiboActivity.this);
                mPopupChooser.setAnchor(receiveTypeLayout);
                // receiveTypeList is the same object that loadCodeList passes in as list, so both
                // refer to the cached items.
                mPopupChooser.setItems(receiveTypeList);
                mPopupChooser.setListener(new ItemClickListener<CodeContent>() {
                    @Override
                    public void onItemCLick(CodeContent item, int pos) {
                        receiveTypeTv.setText(item.getKey());
                        receiveTypeCode = item.getValue_2();
                    }
                });
                mPopupChooser.show();
            }
        });

    }

    @OnClick(R.id.layout_retirement_condition)
    public void onRetirementConditionClick() {
        loadCodeList("LTXTJ", "离退休条件", retirementConditionList, new CodeListCallback() {
            @Override
            public void onSuccess(List<CodeContent> list) {
                PopupChooser<CodeContent> mPopupChooser = new PopupChooser<>(RetirementCalculateZiboActivity.this);
                mPopupChooser.setAnchor(retirementConditionLayout);
                mPopupChooser.setItems(list);
                mPopupChooser.setListener(new ItemClickListener<CodeContent>() {
                    @Override
                    public void onItemCLick(CodeContent item, int pos) {
                        retirementConditionTv.setText(item.getKey());
                        retirementConditionCode = item.getValue_2();
                    }
                });
                mPopupChooser.show();
            }
        });
    }

    @OnClick(R.id.layout_retirement_date)
    public void onRetirementDateClick() {
        //先弹出退休日期相关的提示,再弹出日期选择框
        DialogUtil.showDialogNotCancelAble(this, "提示", retirementDateHint, "确定", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picker opens only after the user confirms the non-cancelable hint, so the
                // hint always comes before a retirement date can be chosen.
                dialog.dismiss();

                DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        //退休日期
                        retirementDateTv.setText(formatDisplayDate(year, monthOfYear, dayOfMonth));

                        //待遇开始日期=退休日期的下一个月
                        if (monthOfYear + 1 < 12) {
                            //退休日期和待遇开始日期是同一年
                            receiveStartDateTv.setText(formatDisplayDate(year, monthOfYear + 1, dayOfMonth).substring(0, 7));
                            // The receive start is the next month with the picked day kept. For
                            // monthOfYear 4 (May) and day 20, the start becomes June, the code
                            // ends in 0620, and lastYear is the picked year minus one.
                            receiveStartDateCode = formatDateCode(year, monthOfYear + 1, dayOfMonth);
                            lastYear = (year - 1) + "";
                        } else {
                            // December (monthOfYear 11) rolls into January of the next year, so
                            // lastYear is the picked year itself; in both branches lastYear is the
                            // year before the receive-start year.
                            receiveStartDateTv.setText(formatDisplayDate(year + 1, 0, dayOfMonth).substring(0, 7));
                            receiveStartDateCode = formatDateCode(year + 1, 0, dayOfMonth);
                            lastYear = (year) + "";
                        }

                        // Set after the derived start date and lastYear, so all three fields are
                        // updated together on each pick.
                        retirementDateCode = formatDateCode(year, monthOfYear, dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(getSupportFragmentManager(), "");
            }
        });

    }

    @OnClick(R.id.layout_start_work_date)
    public void onStartWorkDateClick() {
        // Opens at the activity's creation date like the other pickers, and each pick updates the
        // label and the code together.
        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                startWorkDateTv.setText(formatDisplayDate(year, monthOfYear, dayOfMonth));
                startWorkDateCode = formatDateCode(year, monthOfYear, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.layout_file_birthday)
    public void onBirthdayClick() {
        // Same pattern as the work-date picker; birthdayCode uses the eight-digit form from
        // formatDateCode.
        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                fileBirthdayTv.setText(formatDisplayDate(year, monthOfYear, dayOfMonth));
                birthdayCode = formatDateCode(year, monthOfYear, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        // Nothing is sent unless every check in validateInput passes; the failing check has
        // already shown its alert.
        if (validateInput())
            submit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retirement_calculation_zibo);
        // Order matters: the layout must be set before ButterKnife binds views, and initView uses
        // those views and creates the adapters the async loads depend on.
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Receives the cached list once it is available, either immediately or after the code request
     * succeeds; on failure it is not called and an alert is shown instead.
     */
    private interface CodeListCallback {
        void onSuccess(List<CodeContent> list);
    }

}
