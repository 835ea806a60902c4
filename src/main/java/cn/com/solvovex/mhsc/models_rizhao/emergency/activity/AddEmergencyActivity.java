/*
 * Collects and submits one emergency filing. onClick opens a date dialog or one of two pickers,
 * and onActivityResult keeps their answers in medicalType and hospital. submit checks four
 * required inputs, builds a flat string map from the Intent extras, the picks and the text boxes,
 * and hands it to BusinessRequests.saveEmergencyRecord. Both picks live only in this instance, so
 * both pickers must answer before submit can send.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.EmergencyHospital;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.MedicalType;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 新增急诊备案。参保人信息（"jbjgid"、"xb"、"sfzhm"、"name"）由备案记录页传入；
 * 用户选开始日期、就医类别和转入医院，填写转入地区、联系电话、家庭住址、实际住院医院和备注后提交。
 * 提交成功以 RESULT_OK 返回，记录页据此刷新。
 */
public class AddEmergencyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell the medical-type picker from the hospital
     * picker; the two values must differ.
     */
    private static final int REQUEST_TYPE = 1;
    private static final int REQUEST_HOSPITAL = 2;

    private TextView tvStartDate;
    private TextView tvMedicalType;
    private TextView tvHospitalName;
    private EditText etArea;
    private EditText etPhone;
    private EditText etAddress;
    private EditText etHospitalRealName;
    private EditText etRemark;

    /**
     * Read once in onCreate, then forwarded to both pickers and sent as "jbjgid" with the filing.
     */
    private String jbjgId;
    /**
     * Both picks stay null until a picker returns RESULT_OK with data; submit refuses to send
     * while either is null.
     */
    private MedicalType.Data medicalType;
    private EmergencyHospital.Hospital hospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_emergency_rz);
        jbjgId = getIntent().getStringExtra("jbjgid");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(R.string.rz_add_emergency_title);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_sfzhm)).setText(getIntent().getStringExtra("sfzhm"));
        tvStartDate = findViewById(R.id.tv_start_date);
        tvMedicalType = findViewById(R.id.tv_medical_type);
        tvHospitalName = findViewById(R.id.tv_hospital_name);
        etArea = findViewById(R.id.et_area);
        etPhone = findViewById(R.id.et_phone);
        etAddress = findViewById(R.id.et_address);
        etHospitalRealName = findViewById(R.id.et_hospital_real_name);
        etRemark = findViewById(R.id.et_remark);
        // All five click targets share this activity as listener, so onClick tells them apart by
        // view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvMedicalType.setOnClickListener(this);
        tvHospitalName.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_date:
                pickDate();
                break;
            case R.id.tv_medical_type:
                // Each picker starts for a result with jbjgid attached; its answer returns under
                // the matching request code.
                Intent typeIntent = new Intent(this, MedicalTypeActivity.class);
                typeIntent.putExtra("jbjgid", jbjgId);
                startActivityForResult(typeIntent, REQUEST_TYPE);
                break;
            case R.id.tv_hospital_name:
                Intent hospitalIntent = new Intent(this, SelectHospitalActivity.class);
                hospitalIntent.putExtra("jbjgid", jbjgId);
                startActivityForResult(hospitalIntent, REQUEST_HOSPITAL);
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a date dialog preset to today; the picked date is kept only as the text of
     * tvStartDate, which submit reads back.
     */
    private void pickDate() {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, hence month + 1: month 0 and day 7 become "01"
                // and "07"; the fixed locale keeps the digits independent of the device language.
                tvStartDate.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an answer without data leaves the earlier choice and its label
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TYPE) {
            // The pickers use different extra keys, "data" for the type and "hospital" for the
            // hospital; each key must match what its picker puts.
            medicalType = data.getParcelableExtra("data");
            tvMedicalType.setText(medicalType.getJylbmc());
        } else if (requestCode == REQUEST_HOSPITAL) {
            hospital = data.getParcelableExtra("hospital");
            tvHospitalName.setText(hospital.getYymc());
        }
    }

    /**
     * Stops at the first missing input with one toast, checked as date, medical type, hospital,
     * then phone; area, address, real hospital name and remark are optional and may be sent as
     * empty strings.
     */
    private void submit() {
        String startDate = tvStartDate.getText().toString();
        // Only the phone is trimmed, so spaces alone count as empty; the date is read untrimmed
        // from tvStartDate.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showToast("请选择开始日期");
            return;
        }
        if (medicalType == null) {
            ToastUtils.showToast("请选择就医类别");
            return;
        }
        if (hospital == null) {
            ToastUtils.showToast("请选择转入医院");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入联系电话");
            return;
        }
        // Keys are the request's field names: the "name" extra goes out as "xm", and each pick
        // sends both its code and its display name.
        HashMap<String, String> params = new HashMap<>();
        params.put("jbjgid", jbjgId);
        params.put("xb", getIntent().getStringExtra("xb"));
        params.put("sfzhm", getIntent().getStringExtra("sfzhm"));
        params.put("xm", getIntent().getStringExtra("name"));
        params.put("qsrq", startDate);
        params.put("jylb", medicalType.getJylb());
        params.put("jylbmc", medicalType.getJylbmc());
        params.put("zryybm", hospital.getYybm());
        params.put("zryymc", hospital.getYymc());
        params.put("zrdqmc", etArea.getText().toString().trim());
        params.put("lxdh", phone);
        params.put("jtzz", etAddress.getText().toString().trim());
        params.put("sjzymc", etHospitalRealName.getText().toString().trim());
        params.put("bz", etRemark.getText().toString().trim());
        // On error the message is shown in a dialog and the form stays filled for another try.
        BusinessRequests.saveEmergencyRecord(this, params, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                // setResult comes before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
