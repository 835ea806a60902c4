/*
 * Collects one inspection record from a form and submits it after the user confirms. onCreate
 * binds the views and creates an empty PersonalAuditData. The two date TextViews are filled from a
 * date picker. The save button runs validateForm, which copies each field into auditData, then
 * shows a confirm dialog; confirming sends auditData.toHashMap() through
 * BusinessRequests.auditGrjcjld. On success the activity returns RESULT_OK and closes, which the
 * list screen uses to reload; on error the message is shown and the form stays open.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.DatePickerHelper;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.PersonalAuditData;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class PersonalAuditAddActivity extends BaseActivity {

    @BindView(R.id.et_yljgmc)
    EditText etYljgmc;
    @BindView(R.id.et_ks)
    EditText etKs;
    @BindView(R.id.et_cbhzxm)
    EditText etCbhzxm;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_cblb)
    EditText etCblb;
    @BindView(R.id.et_ryzd)
    EditText etRyzd;
    @BindView(R.id.et_qkjl)
    EditText etQkjl;
    @BindView(R.id.tv_jcsj)
    TextView tvJcsj;
    @BindView(R.id.tv_rysj)
    TextView tvRysj;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    /**
     * Created in onCreate and filled by validateForm. The same instance is reused for every save
     * attempt, so a retry overwrites each field it reaches, and a failed attempt leaves the fields
     * set before the failing one.
     */
    private PersonalAuditData auditData;

    /**
     * Checks nine fields in screen order and stops at the first empty one, so each tap shows at
     * most one toast. Each value is copied into auditData right after its own check passes, and
     * the method returns true only when all nine are non-empty after trimming.
     */
    private boolean validateForm() {

        if (checkEditEmpty(etYljgmc, "请输入医疗机构名称")) {
            return false;
        }
        auditData.setYljgmc(etYljgmc.getText().toString().trim());

        if (checkEditEmpty(etKs, "请输入科室")) {
            return false;
        }
        auditData.setKs(etKs.getText().toString().trim());

        if (checkTextEmpty(tvJcsj, "请选择稽查时间")) {
            return false;
        }
        auditData.setJcsj(tvJcsj.getText().toString().trim());

        if (checkEditEmpty(etCbhzxm, "请输入参保患者姓名")) {
            return false;
        }
        auditData.setCbhzxm(etCbhzxm.getText().toString().trim());

        if (checkEditEmpty(etAge, "请输入年龄")) {
            return false;
        }
        // Only emptiness is checked, so the age is stored as whatever trimmed text was typed.
        auditData.setAge(etAge.getText().toString().trim());

        if (checkEditEmpty(etCblb, "请输入参保类别")) {
            return false;
        }
        auditData.setCblb(etCblb.getText().toString().trim());

        if (checkTextEmpty(tvRysj, "请选择入院时间")) {
            return false;
        }
        auditData.setRysj(tvRysj.getText().toString().trim());

        if (checkEditEmpty(etRyzd, "请输入入院诊断")) {
            return false;
        }
        auditData.setRyzd(etRyzd.getText().toString().trim());

        if (checkEditEmpty(etQkjl, "请输入稽查情况记录")) {
            return false;
        }
        auditData.setJcqkjl(etQkjl.getText().toString().trim());


        // Sex is never checked: any checked id other than rb_man, including -1 when no button is
        // checked, stores the second value.
        auditData.setSex(rgSex.getCheckedRadioButtonId() == R.id.rb_man ? "男" : "女");

        return true;
    }

    /**
     * Returns true when the field is empty, which is why callers return false on a true result.
     * Whitespace-only text counts as empty because of trim(), and the toast is shown as a side
     * effect.
     */
    private boolean checkEditEmpty(EditText editText, String msg) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.showToast(msg);
            return true;
        }
        return false;
    }

    /**
     * Same test as checkEditEmpty, used for the date TextViews that the picker fills instead of
     * the keyboard.
     */
    private boolean checkTextEmpty(TextView editText, String msg) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.showToast(msg);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_audit_zq);
        ButterKnife.bind(this);

        labelToolbarCenter.setText("章丘区医疗保险现场检查记录表");
        // Must exist before the first save tap, because validateForm writes into it without a null
        // check.
        auditData = new PersonalAuditData();
    }

    @OnClick({R.id.tv_jcsj, R.id.tv_rysj, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jcsj:
                DatePickerHelper.showDatePicker(context, tvJcsj);
                break;
            case R.id.tv_rysj:
                DatePickerHelper.showDatePicker(context, tvRysj);
                break;
            case R.id.btn_save:
                // The confirm dialog appears only after validation passes, so auditData is fully
                // filled when the request is built. The negative button has a null listener and
                // only closes the dialog.
                if (validateForm()) {
                    DialogUtils.showConfirm(this,
                            "确认提交?",
                            "请确认填写内容准确无误",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The map is built at confirm time, so it reflects the values
                                    // from the latest successful validation.
                                    BusinessRequests.auditGrjcjld(context, auditData.toHashMap(), new SimpleDealListener() {
                                        @Override
                                        public void onError(String msg) {
                                            // The form keeps its contents, so the user can tap
                                            // save again to retry.
                                            dialogAlert(msg);
                                        }

                                        @Override
                                        public void onSuccess(String data) {
                                            ToastUtils.showToast("提交成功");
                                            // RESULT_OK is what makes the list screen that opened
                                            // this form reload; it is set before finish() so the
                                            // caller receives it.
                                            setResult(RESULT_OK);
                                            finish();

                                        }
                                    });
                                }
                            },
                            null);
                }
                break;
        }
    }
}
