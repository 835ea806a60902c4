/*
 * Collects the inputs for a pension calculation from a JnPensionCalculation passed in by the
 * launching intent. It sends them to the server and opens the result screen with the answer.
 * onCreate binds the views, then initView prefills the start-work date, the age, and the year and
 * month fields from that object. The user must then pick 是 or 否, which sets payCostFlag. submit
 * builds the request map from the prefilled object and the current field texts. On success it
 * starts JnRetireCalcResultActivity and closes this screen. An instructions dialog can be opened
 * at any time and closes on confirm.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.model_jinan.fragment.InstructionFragment;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.JnPensionCalculation;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.JnRetirementCalcResult;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.RetirementBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 计算信息页。济南市特殊
 */

public class RetirementCalculateJnActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.ll_dqnl)
    LinearLayout llDqnl;
    @BindView(R.id.tv_file_dqnl)
    TextView tvFileDqnl;
    @BindView(R.id.tv_max_year)
    TextView tvMaxYear;
    @BindView(R.id.tv_max_month)
    TextView tvMaxMonth;
    @BindView(R.id.layout_sfmnjf)
    LinearLayout layoutSfmnjf;
    @BindView(R.id.tv_sfmnjf)
    TextView tvSfmnjf;
    @BindView(R.id.ll_njsylyf)
    LinearLayout llNjsylyf;
    @BindView(R.id.et_mnjfny_year)
    EditText etMnjfnyYear;
    @BindView(R.id.et_mnjfny_month)
    EditText etMnjfnyMonth;
    @BindView(R.id.btn_submit)
    Button submitBtn;
    @BindView(R.id.tv_receive_type)
    TextView receiveTypeTv;
    @BindView(R.id.tv_retirement_type)
    TextView retirementTypeTv;
    @BindView(R.id.layout_start_work_date)
    LinearLayout startWorkDateLayout;//参加工作日期
    @BindView(R.id.tv_start_work_date)
    TextView startWorkDateTv;        // 参加工作日期
    @BindView(R.id.layout_mnjfny)
    LinearLayout layoutMnjfny;
    @BindView(R.id.ll_cjgzrq)
    View ll_cjgzrq;

    /**
     * Stays null until a picker choice is made. After that it holds "1" for 是 or "0" for 否, and
     * submit refuses to run while it is empty.
     */
    private String payCostFlag; // 是否模拟缴费标识
    private JnPensionCalculation calculation;
    /**
     * Taken from cjgzrq in initView and sent unchanged by submit. It remains null when cjgzrq is
     * empty, since nothing else in this class assigns it.
     */
    private String startWorkDate;//参加工作日期

    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "养老待遇测算";
        }
        titleTv.setText(title);
        // The "jnPensionCalculation" extra is required. Its string getters are checked with
        // isEmpty, so they must return non-null values.
        calculation = intent.getParcelableExtra("jnPensionCalculation");
        // 参加工作日期
        if (!calculation.getCjgzrq().isEmpty()) {
            startWorkDateTv.setText(calculation.getCjgzrq());
            startWorkDate = calculation.getCjgzrq();
        }
        // 是否允许修改
        if (!calculation.getSjzlflag().isEmpty() && calculation.getSjzlflag().equals("0")) {
            // Only the exact value "0" makes the start-work-date row unclickable. Any other value,
            // including an empty one, leaves the clickability from the layout in place.
            startWorkDateLayout.setClickable(false);
        }
        // 达到年龄
        if (!calculation.getDqnl().isEmpty()) {
            tvFileDqnl.setText(calculation.getDqnl());
        }
        // 最大年月
        tvMaxYear.setText(calculation.getMaxjfyear());
        tvMaxMonth.setText(calculation.getMaxjfmonth());
        // 默认年月 默认
        etMnjfnyYear.setText(calculation.getMaxjfyear());
        // The maximum year and month are shown as labels and also copied into the editable fields
        // as defaults. An untouched form therefore sends the maximum for every date field in
        // submit.
        etMnjfnyMonth.setText(calculation.getMaxjfmonth());
    }

    /**
     * 测算
     */
    private void submit() {

        // Checked before anything else, so no request is sent until 是 or 否 has been picked.
        if (TextUtils.isEmpty(payCostFlag)) {
            dialogAlert("请选择是否模拟缴费");
            return;
        }

        // 查询测算结果
        HashMap<String, String> map = new HashMap<>();
        map.put("dylqlb", calculation.getDylqlb());
        map.put("ltxlb", calculation.getLtxlb());
        map.put("ltxtj", calculation.getLtxtj());
        // ltxrq, dyxsksny and njsyljyf are all built from the same two edit fields, so they always
        // carry the same value.
        map.put("ltxrq", joinYearMonth(etMnjfnyYear.getText().toString().trim(), etMnjfnyMonth.getText().toString().trim()));
        map.put("dyxsksny", joinYearMonth(etMnjfnyYear.getText().toString().trim(), etMnjfnyMonth.getText().toString().trim()));
        map.put("cjgzrq", startWorkDate);
        map.put("njsyljyf", joinYearMonth(etMnjfnyYear.getText().toString().trim(), etMnjfnyMonth.getText().toString().trim()));
        // maxjfny comes from the read-only labels, not the edit fields. It stays the prefilled
        // maximum even after the user edits the year and month.
        map.put("maxjfny", joinYearMonth(tvMaxYear.getText().toString().trim(), tvMaxMonth.getText().toString().trim()));
        map.put("sfjs", payCostFlag);
        // dsAged is always sent as an empty string.
        map.put("dsAged", "");
        BusinessRequests.queryPensionCalculationByMap(this, map, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String jsonObj) {
                // The response is parsed twice. The outer RetirementBean carries the result as a
                // JSON string in its data field, which is then parsed into JnRetirementCalcResult.
                RetirementBean retirementBean = JsonUtils.fromJson(jsonObj, RetirementBean.class);
                String str = retirementBean.getData();
                JnRetirementCalcResult result = JsonUtils.fromJson(str, JnRetirementCalcResult.class);
                Intent intent = new Intent(RetirementCalculateJnActivity.this, JnRetireCalcResultActivity.class);
                intent.putExtra("result", result);
                startActivity(intent);
                // finish removes this input screen, so going back from the result screen does not
                // return here.
                finish();
            }

            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }
        }); // 测算
    }

    /**
     * The parts are joined with no validation. "2030" + "05" gives "203005", and a
     * single-digit month is padded with a leading zero, so "2030" + "5" also gives "203005".
     */
    private String joinYearMonth(String year, String month) {
        return year + (month.length() == 1 ? "0" + month : month);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retirement_calculation_jn);

        // Binding must follow setContentView and precede initView, which writes to the bound
        // views.
        ButterKnife.bind(this);

        initView();
    }

    // 是否模拟缴费
    @OnClick(R.id.tv_sfmnjf)
    public void onSelectPayCost() {

        List<String> options = new ArrayList<>();
        options.add("是");
        options.add("否");
        PickerHelper.showStringPicker(context, options, new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String str) {
                // The picked text is shown as it is. Only 是 and 否 map to a flag, and the picker
                // offers only those two.
                tvSfmnjf.setText(str);
                if (str.equals("是")) {
                    payCostFlag = "1";
                } else if (str.equals("否")) {
                    payCostFlag = "0";
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        submit();
    }

    // 指引
    @OnClick(R.id.btn_instructions)
    public void onInstructionsClick() {
        InstructionFragment instructionFragment = InstructionFragment.newInstance();
        instructionFragment.setListener(new InstructionFragment.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                // The confirm button only closes the dialog.
                instructionFragment.dismiss();
            }
        });
        instructionFragment.show(getSupportFragmentManager(), "instrustion");
    }
}
