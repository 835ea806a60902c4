/*
 * Lets the user pick a start year-month and, for two of the three certificate kinds, an end
 * year-month, then requests that certificate and opens a viewer screen. The intent extra "type"
 * read in initViews sets the toolbar title and decides whether an end month exists: type "3" turns
 * it off and hides its row. Each picker stores its choice in startYearMonth or endYearMonth.
 * onClick checks these, builds the qsny/zzny parameters and calls one of three BusinessRequests
 * methods chosen by type. On success the parsed RetirementPension is posted as a sticky EventBus
 * event before JnEndownmentInsuranceActivity is started.
 */
package cn.com.solvovex.mhsc.models_jining.socialSecurityCoverage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.date.DateUtils;
import cn.com.solvovex.library.android.utils.datepicker.YearMonthPicker;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_jining.bean.RetirementPension;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialSecurityCoverageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.ll_qsny)
    LinearLayout llQsny;
    @BindView(R.id.ll_zzny)
    LinearLayout llZzny;
    @BindView(R.id.tv_qsny)
    TextView tvQsny;
    @BindView(R.id.tv_zzny)
    TextView tvZzny;
    @BindView(R.id.btn_query)
    Button btQuery;
    @BindView(R.id.ll_zznyContent)
    LinearLayout llZznyContent;
    /**
     * Both stay null until a picker returns. Each holds the picker's year and month strings joined
     * with no separator, while the label shows them with a hyphen.
     */
    private String startYearMonth, endYearMonth;
    /**
     * currentYear and currentMonth are fixed when the screen opens. They serve only as the
     * pickers' upper bound and initial selection, and are parsed back to ints there.
     */
    private String currentYear, currentMonth, type;
    /**
     * false only for type "3". It controls both the end-month check and whether zzny is sent.
     */
    private boolean hasEndMonth;


    private void initViews() {
        // The launching intent must carry "type", because the equals calls below run on it
        // directly. A value other than "1" to "3" leaves the title unset, and the query button
        // then sends nothing after validation.
        type = getIntent().getStringExtra("type");
        // Reset to true first, so that only the type "3" branch turns the end month off.
        hasEndMonth = true;
        if (type.equals("1")) {
            labelToolbarCenter.setText("养老退休工资证明");

        } else if (type.equals("2")) {
            labelToolbarCenter.setText("社保参保证明");
        } else if (type.equals("3")) {
            hasEndMonth = false;
            // With the end-month row hidden, the user cannot pick a value that would not be sent
            // anyway.
            llZznyContent.setVisibility(View.GONE);
            labelToolbarCenter.setText("待遇领取证明");
        }

        ivBack.setOnClickListener(this);
        btQuery.setOnClickListener(this);

        //获取当前年
        currentYear = String.valueOf(DateUtils.getCurrentYear());
        //获得当前月
        int currentMonthInt = DateUtils.getCurrentMonth();
        // Zero-pads to two digits: month 3 becomes "03", month 11 stays "11".
        currentMonth = currentMonthInt < 10 ? "0" + currentMonthInt : String.valueOf(currentMonthInt);
    }

    /**
     * 拼接年月
     *
     * @param year  年
     * @param month 月
     * @return 年月
     */
    private String joinYearMonth(String year, String month) {
        // Adds no separator or padding, so the returned string is exactly what is sent as qsny or
        // zzny.
        return year + month;
    }

    @Override
    public void onClick(View v) {
        // Created on every click but filled only for the query button.
        HashMap<String, String> param = new HashMap<>();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_query:
                // The start month is checked first, and the end month only when hasEndMonth is
                // true. Each alert returns before any request is built.
                if (TextUtils.isEmpty(startYearMonth)) {
                    dialogAlert("请选择起始年月");
                    return;
                }
                if (hasEndMonth && TextUtils.isEmpty(endYearMonth)) {
                    dialogAlert("请选择终止年月");
                    return;
                }
                // qsny is always sent; zzny is added only for types that have an end month.
                param.put("qsny", startYearMonth);
                if (hasEndMonth) {
                    param.put("zzny", endYearMonth);
                }
                // type selects the endpoint. The three success handlers differ only in the title
                // passed on.
                if (type.equals("1")) {
                    //养老退休工资证明
                    BusinessRequests.getEmploymentCertPrint(context, param, true, new SimpleDealListener() {
                        @Override
                        public void onError(String errorMsg) {
                            dialogAlert(errorMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                // The result is parsed twice: once by Gson into the event object,
                                // and once as a JSONObject. Reading "filebase64" throws
                                // JSONException if that key is absent, which skips both the event
                                // and the navigation and only prints the trace.
                                RetirementPension res = new Gson().fromJson(result, RetirementPension.class);
                                JSONObject jsonObject = new JSONObject(result);
                                String fileBase64 = jsonObject.getString("filebase64");
                                // Posted as sticky and before startActivity, so a subscriber that
                                // registers in the next screen still receives it.
                                EventBus.getDefault().postSticky(res);
                                Intent intent = new Intent(context, JnEndownmentInsuranceActivity.class);
                                intent.putExtra("title", "养老退休工资证明");
                                intent.putExtra("isBase64", true);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } else if (type.equals("2")) {
                    //社保参保证明
                    BusinessRequests.printMedicalInsuranceCertificate(context, param, true, new SimpleDealListener() {
                        @Override
                        public void onError(String errorMsg) {
                            dialogAlert(errorMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                RetirementPension res = new Gson().fromJson(result, RetirementPension.class);
                                JSONObject jsonObject = new JSONObject(result);
                                String fileBase64 = jsonObject.getString("filebase64");
                                EventBus.getDefault().postSticky(res);
                                Intent intent = new Intent(context, JnEndownmentInsuranceActivity.class);
                                intent.putExtra("title", "社保参保证明");
                                intent.putExtra("isBase64", true);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else if (type.equals("3")) {
                    //待遇领取证明
                    BusinessRequests.queryPaymentPrint(context, param, true, new SimpleDealListener() {
                        @Override
                        public void onError(String errorMsg) {
                            dialogAlert(errorMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                RetirementPension res = new Gson().fromJson(result, RetirementPension.class);
                                JSONObject jsonObject = new JSONObject(result);
                                String fileBase64 = jsonObject.getString("filebase64");
                                EventBus.getDefault().postSticky(res);
                                Intent intent = new Intent(context, JnEndownmentInsuranceActivity.class);
                                intent.putExtra("title", "待遇领取证明");
                                intent.putExtra("isBase64", true);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_coverage);
        // Views must be bound before initViews, which reads bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.ll_qsny)
    public void onQsnyMonthClick() {
        // The picker is capped at the current year-month and opens preselected on it. A pick
        // writes "year-month" to the label and the unseparated form to startYearMonth.
        new YearMonthPicker<TextView>(this)
                .setTitle("请选择年月")
                .setTarget(tvQsny)
                .setRangeEnd(Integer.parseInt(currentYear), Integer.parseInt(currentMonth))
                .setSelected(Integer.parseInt(currentYear), Integer.parseInt(currentMonth))
                .show(new YearMonthPicker.YearMonthPickListener<TextView>() {
                    @Override
                    public void onYearMonthPick(TextView target, String year, String month) {
                        target.setText(year + "-" + month);
                        startYearMonth = joinYearMonth(year, month);
                    }
                });
    }

    @OnClick(R.id.ll_zzny)
    public void onZznyMonthClick() {
        // Works the same way as the start picker, but writes to tvZzny and endYearMonth.
        new YearMonthPicker<TextView>(this)
                .setTitle("请选择年月")
                .setTarget(tvZzny)
                .setRangeEnd(Integer.parseInt(currentYear), Integer.parseInt(currentMonth))
                .setSelected(Integer.parseInt(currentYear), Integer.parseInt(currentMonth))
                .show(new YearMonthPicker.YearMonthPickListener<TextView>() {
                    @Override
                    public void onYearMonthPick(TextView target, String year, String month) {
                        target.setText(year + "-" + month);
                        endYearMonth = joinYearMonth(year, month);
                    }
                });
    }
}
